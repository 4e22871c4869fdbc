/*
 * Animates a simple point-mass pendulum. A drawing panel shows the swing, and a parameter panel
 * holds the inputs g, length and start angle and logs each simulation step in a table. Start
 * re-reads the inputs and begins repainting, Stop pauses the repaints, and Beenden or closing the
 * window stops the animation and disposes the dialog. The drawing panel takes its initial values
 * from the parameter panel. Every paint draws the current angle and then advances the equation of
 * motion one step, writing the state from before the step as a table row.
 */
package animation.pendel;

import gui.DecimalField;
import gui.ExcelAdapter;
import gui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class DlgPendelMathematisch extends DlgPendel {

	private static final long serialVersionUID = 1L;
	/**
	 * Pixel geometry for the null layout: the drawing panel is on the left at 440×440, the same
	 * size as PanelPendel's WIDTH/HEIGHT, with the inputs and table to its right and the buttons
	 * below them.
	 */
	private final int DLG_PANEL_WIDTH  = 800;
	private final int DLG_PANEL_HEIGHT = 520;
	private final int DRAWPANEL_X = 20;
	private final int DRAWPANEL_Y = 20;
	private final int DRAWPANEL_WIDTH = 440;
	private final int DRAWPANEL_HEIGHT = 440;
	private final int PARAM_PANEL_X = 480;
	private final int PARAM_PANEL_Y = 10;
	private final int PARAM_PANEL_WIDTH = 300;
	private final int PARAM_PANEL_HEIGHT = 400;
	private final int BUT_X = 480;
	private final int BUT_Y = 435;
	private final int WBUT = 80;
	private final int HBUT = 25;

	private PanelPendelParameter  parameterPanel;
	private PanelPendelMathematisch  pendelPanel;


	public DlgPendelMathematisch(MainFrame mainFrame){
		super();
		this.mainFrame = mainFrame;
		this.setTitle("Mathematisches Pendel");
		this.setSize(DLG_PANEL_WIDTH,DLG_PANEL_HEIGHT);

		// The parameter panel must exist first, because the pendulum panel's constructor reads g,
		// length and angle from it straight away.
		this.parameterPanel = new PanelPendelParameter();
		this.parameterPanel.setBounds(PARAM_PANEL_X, PARAM_PANEL_Y, PARAM_PANEL_WIDTH, PARAM_PANEL_HEIGHT);
		this.pBackground.add(this.parameterPanel);

		this.pendelPanel = new PanelPendelMathematisch(this.parameterPanel);
		this.pendelPanel.setBounds(DRAWPANEL_X, DRAWPANEL_Y, DRAWPANEL_WIDTH, DRAWPANEL_HEIGHT);
		this.pBackground.add(this.pendelPanel);

		JButton butStart = new JButton("Start");
		butStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdStart();
			}
		});
		butStart.setBounds(BUT_X, BUT_Y, WBUT, HBUT);
		this.pBackground.add(butStart);

		JButton butStop = new JButton("Stop");
		butStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdStop();
			}
		});
		// Buttons are laid out left to right 10 px apart: Stop starts at 480+80+10 = 570 and
		// Beenden at 480+160+20 = 660, with a width of 100 px.
		butStop.setBounds(BUT_X + WBUT + 10, BUT_Y, WBUT, HBUT);
		this.pBackground.add(butStop);

		JButton butCancel = new JButton("Beenden");
		butCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdCancel();
			}
		});
		butCancel.setBounds(BUT_X + 2 * WBUT + 20, BUT_Y, 100, HBUT);
		this.pBackground.add(butCancel);
	}

	/**
	 * Start re-reads the inputs and restarts from t = 0 through PanelPendel.startAnimation, so
	 * pressing Start after Stop begins a new run instead of resuming.
	 */
	private void cmdStart() {
		this.pendelPanel.startAnimation();
	}

	private void cmdStop() {
		this.pendelPanel.stopAnimation();
	}

	/**
	 * The window close button also reaches this method through DlgPendel; repainting is stopped
	 * before the dialog is disposed.
	 */
	protected void cmdCancel() {
		this.pendelPanel.stopAnimation();
		this.pendelPanel.setVisible(false);
		dispose();
	}

	/**
	 * Point mass on a massless rod: the motion depends only on g, L and phi.
	 */
	private class PanelPendelMathematisch  extends PanelPendel {
		private static final long serialVersionUID = 1L;

		private PanelPendelParameter  parameterPanel;

		private PanelPendelMathematisch( PanelPendelParameter parameterPanel) {
			super();
			this.parameterPanel = parameterPanel;
			this.initDgl();
		}

		/**
		 * The angle arrives in radians from getPhi; the swing starts at rest (w = 0) with a fixed
		 * 0.05 s step.
		 */
		protected void initDgl() {
			this.g   = this.parameterPanel.getG();
			this.L   = this.parameterPanel.getLaenge();
			this.phi = this.parameterPanel.getPhi();
			this.w   = 0;
			this.t   = 0;
			this.dt  = 0.05;
		}

		/**
		 * Logs the state first, then takes a semi-implicit Euler step: the velocity is updated
		 * from the current angle, and the new velocity then moves the angle. With the defaults g =
		 * 9.81, L = 0.994 and phi = π/2: dw = -(9.81/0.994)·1·0.05 ≈ -0.493, so w ≈ -0.493 rad/s
		 * and phi falls by about 0.0247 rad.
		 */
		protected void Dgl() {
			this.parameterPanel.addRow(t, phi, w);
			double dw = -(g / L) * Math.sin(phi) * dt;
			w += dw;
			phi += w * dt; 
			t = t + dt;
		}

		@Override
		protected void clearTable() {
			this.parameterPanel.clearTable();	
		}

		@Override
		protected void paintComponent(Graphics g) {
			int x;
			int y;
			// The rod is drawn at 100 px per metre, so the default 0.994 m becomes 99 px. The 2 m
			// maximum becomes 200 px, which still fits in the 220 px half-width.
			int len = (int)Math.round(100 * L);
			super.paintComponent(g);
			// The pivot is at the panel centre, (220, 220).
			int xm = WIDTH/2;
			int ym = HEIGHT/2;
			// The offscreen buffer is created on the first paint and then reused; each frame is
			// drawn into it and copied to the screen with a single drawImage call.
			if(offscreen == null) {
				offscreen = createImage(WIDTH,HEIGHT);
				bg = offscreen.getGraphics();
			}
			if(bg != null) {
				bg.clearRect(0,0,WIDTH,HEIGHT);	
				bg.setColor(Color.WHITE);
				bg.fillRect(0,0,WIDTH,HEIGHT);
				bg.setColor(Color.BLACK);
				// Screen y grows downward, so phi = 0 hangs straight down and a positive phi
				// swings to the right. At phi = 90° and 99 px the bob is at (319, 220).
				y = (int)Math.round(len * Math.cos(phi));
				x = (int)Math.round(len * Math.sin(phi));
				bg.fillOval(xm-2,ym-2,4,4);
				bg.drawLine(xm, ym, xm+x, ym+y);
				bg.fillOval(xm+x-4,ym+y-4,8,8);
				// Because the step runs inside paint, each painted frame advances t by 0.05 s, and
				// so does any repaint that Swing triggers on its own.
				Dgl();
				g.drawImage(offscreen,0,0,this);
			}
		}
	}

	/**
	 * Holds the three inputs and the step log; the angle is entered in degrees and converted to
	 * radians when read.
	 */
	private class PanelPendelParameter extends PanelParameter {
		private static final long serialVersionUID = 1L;
		private DecimalField dfG      = new DecimalField(0.0,3);
		private DecimalField dfLaenge = new DecimalField(0.0,3);
		private DecimalField dfPhi    = new DecimalField(0.0,3);
		private JTable table;

		private PanelPendelParameter() {
			super();
			// The arguments are label, x, y, default, min and max. g ranges 0–20 with default
			// 9.81. Length ranges 0.1–2 with default 0.994, which gives a small-swing period of
			// about 2π√(0.994/9.81) ≈ 2.0 s. Angle ranges 0–360° with default 90.
			this.setParameter(this,this.dfG,"g [m/s^2]",0,10,9.81,0,20);
			this.setParameter(this,this.dfLaenge,"Laenge [m]",0,35,0.994,0.1,2);
			this.setParameter(this,this.dfPhi,"Phi [\u00b0]",0,60,90,0,360);
			this.initTable(this);
		}

		protected void initTable(JPanel p) {
			this.columnNames = new Vector<>();
			this.columnNames.addElement("t");
			this.columnNames.addElement("Phi");
			this.columnNames.addElement("Omega");
			this.rowData = new Vector<>();
			// A single right-aligned renderer is used for every cell so the numeric strings line
			// up.
			this.table = new JTable(this.rowData, this.columnNames) {
				private static final long serialVersionUID = 1L;
				private DefaultTableCellRenderer renderRight  = new DefaultTableCellRenderer();
				{
					this.renderRight.setHorizontalAlignment(SwingConstants.RIGHT);
				} 
				public TableCellRenderer getCellRenderer(int row, int column) {
					return this.renderRight;
				}
			};
			this.table.setFillsViewportHeight(true);
			new ExcelAdapter(this.table); 
			JScrollPane scrollPane = new JScrollPane(this.table);
			// The table sits below the three input rows (y = 10, 35, 60) inside the parameter
			// panel.
			scrollPane.setBounds(0,90,218,293);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			p.add(scrollPane);	
		}

		/**
		 * The cast holds because JTable(Vector, Vector) builds a DefaultTableModel; setting the
		 * row count to zero drops every logged row.
		 */
		public void clearTable() {
			((DefaultTableModel)this.table.getModel()).setRowCount(0);
		}

		/**
		 * Angle and angular velocity are kept in radians and shown in degrees. Each value is
		 * formatted to three decimals in the default locale, so the separator may be a comma.
		 */
		public void addRow(double t,double phi,double omega) {
			Vector<String> row = new Vector<>();
			row.addElement(String.format("%.3f",t));
			row.addElement(String.format("%.3f",Math.toDegrees(phi)));
			row.addElement(String.format("%.3f",Math.toDegrees(omega)));
			((DefaultTableModel)this.table.getModel()).addRow(row);	
		}

		public double getG() {
			return this.dfG.getValue();
		}

		public double getLaenge() {
			return this.dfLaenge.getValue();
		}

		public double getPhi() {
			return Math.toRadians(this.dfPhi.getValue());
		}
	}
}
