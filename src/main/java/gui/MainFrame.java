package gui;

import animation.balg.DlgBalgPhysikalischeDaten;
import animation.pendel.DlgPendelMathematisch;
import animation.pendel.DlgPendelMechanisch;
import animation.spiralrad.DlgSpiralradPhysikalischeDaten;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Hauptfenster und Programmstart: Bild mit den Paneelen Center of Area und Rotate,
 * Menüs zum Öffnen eines Bildes und zum Starten der Animationsdialoge.
 */
public class MainFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	ImageBasePanel imageBasePanel;
	CenterOfAreaPanel centerOfAreaPanel;
	RotatePanel rotatePanel;

	public MainFrame() {
		setTitle("Animation");
		setSize(guiConsts.mainFrmWidth, guiConsts.mainFrmHeight);
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		// Both tool panels size themselves; they are placed right of the 440 px draw panel.
		imageBasePanel = new ImageBasePanel();
		centerOfAreaPanel = new CenterOfAreaPanel(imageBasePanel);
		centerOfAreaPanel.setLocation(470, 10);
		imageBasePanel.add(centerOfAreaPanel);
		rotatePanel = new RotatePanel(imageBasePanel);
		rotatePanel.setLocation(470, 240);
		imageBasePanel.add(rotatePanel);
		// A click on the image hands the picked color to the Center of Area panel.
		imageBasePanel.getImageDrawPanel().setCenterOfAreaPanel(centerOfAreaPanel);
		setContentPane(imageBasePanel);

		JMenuBar menuBar = new JMenuBar();
		JMenu mnuDatei = new JMenu("Datei");
		addMenuItem(mnuDatei, "Bild \u00f6ffnen...", new ActionListener() {
			public void actionPerformed(ActionEvent e) { cmdOpenImage(); }
		});
		addMenuItem(mnuDatei, "Beenden", new ActionListener() {
			public void actionPerformed(ActionEvent e) { System.exit(0); }
		});
		menuBar.add(mnuDatei);

		JMenu mnuAnimation = new JMenu("Animation");
		addMenuItem(mnuAnimation, "Mathematisches Pendel", new ActionListener() {
			public void actionPerformed(ActionEvent e) { new DlgPendelMathematisch(MainFrame.this).setVisible(true); }
		});
		addMenuItem(mnuAnimation, "Mechanisches Pendel", new ActionListener() {
			public void actionPerformed(ActionEvent e) { new DlgPendelMechanisch(MainFrame.this).setVisible(true); }
		});
		addMenuItem(mnuAnimation, "Modell GR Rad #305", new ActionListener() {
			public void actionPerformed(ActionEvent e) { new DlgBalgPhysikalischeDaten(MainFrame.this).setVisible(true); }
		});
		addMenuItem(mnuAnimation, "Multispiralrad #443", new ActionListener() {
			public void actionPerformed(ActionEvent e) { new DlgSpiralradPhysikalischeDaten(MainFrame.this).setVisible(true); }
		});
		menuBar.add(mnuAnimation);
		setJMenuBar(menuBar);
	}

	private void addMenuItem(JMenu menu, String text, ActionListener listener) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(listener);
		menu.add(item);
	}

	private void cmdOpenImage() {
		JFileChooser chooser = new JFileChooser();
		chooser.addChoosableFileFilter(new ImageFilter());
		chooser.setAcceptAllFileFilterUsed(false);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			openImage(chooser.getSelectedFile());
	}

	/**
	 * Liest das Bild und gibt es an das Zeichenpanel und an das Center-of-Area-Panel.
	 */
	void openImage(File file) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(file);
		} catch (IOException e) {
			// image stays null and is reported below, like a file ImageIO has no reader for.
		}
		if (image == null) {
			JOptionPane.showMessageDialog(this, "The file " + file.getName() + " cannot be read as an image.",
					"File Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		imageBasePanel.getImageDrawPanel().setImage(image);
		centerOfAreaPanel.setImage(image);
		imageBasePanel.getImageDrawPanel().repaint();
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { new MainFrame().setVisible(true); }
		});
	}
}
