/*
 * Builds the laboratory dialog from three parts placed with absolute bounds on the inherited
 * background panel: a drawing panel on the left, a parameter panel on the right and a row of four
 * buttons below. The buttons steer the animation through the drawing panel, and each repaint of
 * that panel advances the wheel by one step. The parameter panel supplies the inputs and records
 * frames. Start and stop share one button, and its label holds the running state.
 */
package animation.spiralrad;

import animation.pendel.DlgPendel;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class DlgSpiralradPhysikalischeDaten extends DlgPendel {
	private static final long serialVersionUID = 1L;

	private PanelSpiralrad spiralPanel;
	private PanelSpiralradParameter parameterPanel;
	private final int DLG_PANEL_WIDTH = 950, DLG_PANEL_HEIGHT = 520;
	private final int DRAWPANEL_X = 20, DRAWPANEL_Y = 20, DRAWPANEL_WIDTH = 440, DRAWPANEL_HEIGHT = 440;
	private final int PARAM_PANEL_X = 480, PARAM_PANEL_Y = 10, PARAM_PANEL_WIDTH = 500, PARAM_PANEL_HEIGHT = 400;
	private final int X1 = 480, Y1 = 435, WBUT = 90, HBUT = 25;

	JButton butDauernd, butReset, butSchritt;

	public DlgSpiralradPhysikalischeDaten(MainFrame mainFrame) {
		this.mainFrame = mainFrame;

		setTitle("Multispiralrad #443 Laborator");
		setSize(DLG_PANEL_WIDTH, DLG_PANEL_HEIGHT);

		// The parameter panel is built first because the drawing panel's constructor reads its
		// fields. The back reference is set afterwards, which closes the two-way link.
		parameterPanel = new PanelSpiralradParameter();
		parameterPanel.setBounds(PARAM_PANEL_X, PARAM_PANEL_Y, PARAM_PANEL_WIDTH, PARAM_PANEL_HEIGHT);
		pBackground.add(parameterPanel);

		spiralPanel = new PanelSpiralrad(parameterPanel);
		spiralPanel.setBounds(DRAWPANEL_X, DRAWPANEL_Y, DRAWPANEL_WIDTH, DRAWPANEL_HEIGHT);
		pBackground.add(spiralPanel);
		parameterPanel.setSpiralradPanel(spiralPanel);

		butSchritt = new JButton("Schritt");
		butSchritt.setBounds(X1, Y1, WBUT, HBUT);
		butSchritt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmdSchritt();
			}
		});
		pBackground.add(butSchritt);

		butDauernd = new JButton("Dauernd");
		// Buttons sit WBUT + 10 apart: Schritt at x 480, Dauernd at 580 and Reset at 680. Beenden
		// gets 10 extra and lands at 790.
		butDauernd.setBounds(X1 + WBUT + 10, Y1, WBUT, HBUT);
		butDauernd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmdDauernd();
			}
		});
		pBackground.add(butDauernd);

		butReset = new JButton("Reset");
		butReset.setBounds(X1 + 2 * (WBUT + 10), Y1, WBUT, HBUT);
		butReset.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmdReset();
			}
		});
		pBackground.add(butReset);

		JButton butCancel = new JButton("Beenden");
		butCancel.setBounds(X1 + 3 * (WBUT + 10) + 10, Y1, WBUT, HBUT);
		butCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmdCancel();
			}
		});
		pBackground.add(butCancel);
	}

	private void cmdReset() {
		// The label "Stop" means continuous animation is running, so it is stopped before the
		// values are reset and the next paint rebuilds the wheel.
		if (butDauernd.getText().compareTo("Stop") == 0) {
			stopAnimationDauernd();
		}
		spiralPanel.reset();
		parameterPanel.reset();
		spiralPanel.repaint();
	}

	private void startAnimationDauernd() {
		butDauernd.setText("Stop");
		butSchritt.setEnabled(false);
		spiralPanel.startAnimation();
	}

	private void stopAnimationDauernd() {
		butDauernd.setText("Dauernd");
		spiralPanel.stopAnimation();
		butSchritt.setEnabled(true);
	}

	/**
	 * A single step is just a repaint, because each paint of the drawing panel moves the angle on
	 * by 0.05 rad.
	 */
	protected void cmdSchritt() {
		spiralPanel.repaint();
	}

	protected void cmdDauernd() {
		if (butDauernd.getText().compareTo("Dauernd") == 0) {
			startAnimationDauernd();
		} else {
			stopAnimationDauernd();
		}
	}

	@Override
	protected void cmdCancel() {
		// Stops the animation before the dialog goes away. Resetting the parameter panel also
		// closes any GIF file still being written.
		spiralPanel.stopAnimation();
		spiralPanel.setVisible(false);
		parameterPanel.reset();
		dispose();
	}
}
