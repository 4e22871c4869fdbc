package animation.balg;

import animation.pendel.DlgPendel;

import gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Diese Klasse stellt den Modal-Dialog zur Visualisierung einer "abrollenden" rollenden 
 * radähnlichen Scheibe bereit. 
 * 
 */
public class DlgBalgPhysikalischeDaten extends DlgPendel {

	private static final long serialVersionUID = 1L;
	
	private PanelBalg balgPanel;		//!< Panel zur Darstellung.
	private PanelBalgParameter parameterPanel; 	//!< Panel zur Anzeige und Parametereingabe.
	
	private final int DLG_PANEL_WIDTH = 950;	//!< Breite des gesamten Panels.
	private final int DLG_PANEL_HEIGHT = 520;	//!< Höhe des gesamten Panels.
	private final int DRAWPANEL_X = 20;			//!< X-Wert der linken oberen Ecke vom Panel zur Darstellung des Rades.
	private final int DRAWPANEL_Y = 20;			//!< Y-Wert der linken oberen Ecke vom Panel zur Darstellung des Rades.
	private final int DRAWPANEL_WIDTH = 440;	//!< Breite des Panels zur Darstellung des Rades.
	private final int DRAWPANEL_HEIGHT = 440;	//!< Höhe des Panels zur Darstellung des Rades.
	private final int PARAM_PANEL_X = 480;		//!< X-Wert der linken oberen Ecke vom Panel zur Parametereingabe.
	private final int PARAM_PANEL_Y = 10;		//!< Y-Wert der linken oberen Ecke vom Panel zur Parametereingabe.
	private final int PARAM_PANEL_WIDTH = 500;	//!< Breite des Panels zur Parametereingabe.
	private final int PARAM_PANEL_HEIGHT = 400;	//!< Höhe des Panels zur Parametereingabe.
	
	private final int X1 = 480;	//!< X-Wert der linken oberen Ecke für den linken Button.
	private final int Y1 = 435;	//!< Y-Wert der linken oberen Ecke für den linken Button.
	private final int WBUT = 90;//!< Breite der Buttons im unteren Bereich des Panels.
	private final int HBUT = 25;//!< Höhe der Buttons im unteren Bereich des Panels.

	JButton butDauernd;
	JButton butReset;
	JButton butSchritt;
	
	/**
	 * Konstruktor, dem vom aufrufenden Panel das Parent-Panel als Parameter 
	 * übergeben wird.
	 * 
	 * @param	mainFrame	Einstiegspunkt der GUI.
	 */
	public DlgBalgPhysikalischeDaten(MainFrame mainFrame) {
		super();
		
		// Modaler Dialog mit Hauptfenster von Java als Parent-Fenster
		this.mainFrame = mainFrame;
		
		setTitle("Modell GR Rad #305");
		
		setSize(DLG_PANEL_WIDTH, DLG_PANEL_HEIGHT);
		
		// The parameter panel is created first because PanelBalg receives it and writes table rows
		// and GIF frames into it.
		parameterPanel = new PanelBalgParameter();
		parameterPanel.setBounds(PARAM_PANEL_X, PARAM_PANEL_Y, PARAM_PANEL_WIDTH, PARAM_PANEL_HEIGHT);
		pBackground.add(parameterPanel);
		
		balgPanel = new PanelBalg(parameterPanel);
		balgPanel.setBounds(DRAWPANEL_X, DRAWPANEL_Y, DRAWPANEL_WIDTH, DRAWPANEL_HEIGHT);
		pBackground.add(balgPanel);
		
		// Button "Schritt"
		butSchritt = new JButton("Schritt");
		butSchritt.setBounds(X1, Y1, WBUT, HBUT);
		butSchritt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cmdSchritt();
			}
		});
		pBackground.add(butSchritt);
		
		// Button "Dauernd"
		butDauernd = new JButton("Dauernd");
		// Buttons are 90 px wide on a 100 px pitch. Beenden at X1 + 310 ends at 880, inside the
		// 950 px dialog.
		butDauernd.setBounds(X1 + 100, Y1, WBUT, HBUT);
		butDauernd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cmdDauernd();
			}
		});
		pBackground.add(butDauernd);		
		
		// Button "Reset"
		butReset = new JButton("Reset");
		butReset.setBounds(X1 + 200, Y1, WBUT, HBUT);
		butReset.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cmdReset();
			}
		});
		pBackground.add(butReset);
		
		// Button "Beenden"
		JButton butCancel = new JButton("Beenden");
		butCancel.setBounds(X1 + 310, Y1, WBUT, HBUT);
		butCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cmdCancel();
			}
		});
		pBackground.add(butCancel);
	}

	/**
	 * Abarbeiten des Reset-Buttons.
	 */
	private void cmdReset() {
		// The button text doubles as the running flag: "Stop" means the continuous animation is
		// on. It is stopped before the panels are reset so no further frames are painted while the
		// reset runs.
		if (butDauernd.getText().compareTo("Stop") == 0)
			stopAnimationDauernd();
		balgPanel.reset(); // Testparameter zurücksetzen
		parameterPanel.reset(); // Testparameter zurücksetzen
		balgPanel.repaint();
	}
	
	/**
	 * Starten der Animation "Dauernd".
	 */
	private void startAnimationDauernd()	{
		// cmdDauernd and cmdReset compare against this exact text, so renaming the label breaks
		// the start/stop toggle.
		butDauernd.setText("Stop");
		// Schritt is disabled while running, because a manual repaint would add an extra
		// simulation step between the animation's own frames.
		butSchritt.setEnabled(false);
		balgPanel.startAnimation();
	}
	
	/**
	 * Stoppen der Animation "Dauernd".
	 */
	private void stopAnimationDauernd()	{
		butDauernd.setText("Dauernd");
		balgPanel.stopAnimation();
		butSchritt.setEnabled(true);
	}
	
	/**
	 * Abarbeiten des Animation "Schritt"-Buttons.
	 */
	protected void cmdSchritt() {
		// Every repaint after the first one runs one Dgl step in PanelBalg.paintComponent, so one
		// click advances the simulation by one dt and adds one table row.
		balgPanel.repaint();
	}
	
	/**
	 * Abarbeiten des Animation "Dauernd"-Buttons.
	 */
	protected void cmdDauernd() {
		if (butDauernd.getText().compareTo("Dauernd") == 0)
			startAnimationDauernd();
		else
			stopAnimationDauernd();
	}	

	/**
	 * Abarbeiten des Schließen-Buttons.
	 */
	@Override
	protected void cmdCancel() {
		// The animation is stopped before dispose so that no frame is painted into the closed
		// dialog, and a running GIF recording is finished.
		balgPanel.stopAnimation();
		balgPanel.setVisible(false);
		parameterPanel.reset();
		dispose();
	}
}
