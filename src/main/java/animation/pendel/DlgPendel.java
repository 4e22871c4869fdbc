/*
 * Base dialog for both pendulum windows: it builds a fixed-size, non-resizable frame with a
 * null-layout background panel for subclasses to place their controls on, and sends the window
 * close button to cmdCancel.
 */
package animation.pendel;

import gui.MainFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class DlgPendel extends JDialog {
	private static final long serialVersionUID = 1L;

	protected MainFrame  mainFrame;
	protected JPanel     pBackground;
	
	public DlgPendel() {
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cmdCancel();
			}
			public void windowClosed(WindowEvent e) {
			}
		});  
		setResizable(false);
		setLocation(10,10);
		pBackground = new JPanel();
		pBackground.setLayout(null);
		this.add(pBackground);
	}

	protected abstract void cmdCancel();
}
