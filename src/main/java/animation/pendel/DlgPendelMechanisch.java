/*
 * Simulates a physical pendulum: a rigid rod of given mass and length hinged at one end, whose
 * moment of inertia is measured from the drawn shape rather than taken from a formula. Each paint
 * draws the rod rotated by the current angle, samples its pixels to find the centroid and the
 * inertia about the pivot, and then advances the motion one step. On the first step of a run, the
 * measured inertia is frozen; it is used to compute the period shown in a read-only field and for
 * every later step. The parameter panel supplies mass, length and start angle, with g fixed at
 * 9.81, and logs each step together with the sampled area, centroid and inertia.
 */
package animation.pendel;

import gui.DecimalField;
import gui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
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

public class DlgPendelMechanisch extends DlgPendel {
	private static final long serialVersionUID = 1L;
	private PanelPendelMechanisch pendelPanel;
	private PanelPendelParameter parameterPanel;
	/**
	 * The dialog is 950 px wide to make room for the seven-column table, which is 400 px wide.
	 */
	private final int DLG_PANEL_WIDTH  = 950;
	private final int DLG_PANEL_HEIGHT = 520;
	private final int DRAWPANEL_X = 20;
	private final int DRAWPANEL_Y = 20;
	private final int DRAWPANEL_WIDTH = 440;
	private final int DRAWPANEL_HEIGHT = 440;
	private final int PARAM_PANEL_X = 480;
	private final int PARAM_PANEL_Y = 10;
	private final int PARAM_PANEL_WIDTH = 500;
	private final int PARAM_PANEL_HEIGHT = 400;
	private final int TABLE_WIDTH = 400;
	private final int TABLE_HEIGHT = 293;
	private final int X1 = 480;
	private final int Y1 = 435;
	private final int WBUT = 80;
	private final int HBUT = 25;
	
	/**
	 * The same factor sizes the rod (length / scaling) and converts pixel offsets to metres in
	 * computeMomentOfInertia, so the drawing and the inertia agree.
	 */
	private final double scaling = 0.01; // Skalierungsfaktor: 1 Pixel Laenge entspricht 0.01 m
	
	public DlgPendelMechanisch(MainFrame mainFrame){
		super();
		this.mainFrame = mainFrame;
		this.setTitle("Mechanisches Pendel");
		this.setSize(DLG_PANEL_WIDTH,DLG_PANEL_HEIGHT);
		// The parameter panel comes first because the pendulum panel's constructor reads mass,
		// length and angle from it.
		this.parameterPanel = new PanelPendelParameter();
		this.parameterPanel.setBounds(PARAM_PANEL_X, PARAM_PANEL_Y, PARAM_PANEL_WIDTH, PARAM_PANEL_HEIGHT);
		this.pBackground.add(this.parameterPanel);
		
		this.pendelPanel = new PanelPendelMechanisch(this.parameterPanel);
		this.pendelPanel.setBounds(DRAWPANEL_X, DRAWPANEL_Y, DRAWPANEL_WIDTH, DRAWPANEL_HEIGHT);
		this.pBackground.add(this.pendelPanel);

		JButton butStart = new JButton("Start");
		butStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdStart();
			}
		});
		butStart.setBounds(X1, Y1, WBUT, HBUT);
		this.pBackground.add(butStart);
				
		JButton butStop = new JButton("Stop");
		butStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdStop();
			}
		});
		butStop.setBounds(X1 + WBUT + 10, Y1, WBUT, HBUT);
		this.pBackground.add(butStop);

		JButton butCancel = new JButton("Beenden");
		butCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdCancel();
			}
		});
		butCancel.setBounds(X1 + 2 * WBUT + 20, Y1, 100, HBUT);
		this.pBackground.add(butCancel);		
	}
	
	protected void cmdStart() {
		this.pendelPanel.startAnimation();
	}

	protected void cmdStop() {
		this.pendelPanel.stopAnimation();
	}
	
	/**
	 * Also runs when the window's close button is pressed, via DlgPendel.
	 */
	protected void cmdCancel() {
		this.pendelPanel.stopAnimation();
		this.pendelPanel.setVisible(false);
        dispose();
	}

	/**
	 * Rigid-rod pendulum whose state fields M, I, g, L, phi, w, t and dt come from PanelPendel.
	 */
	private class PanelPendelMechanisch extends PanelPendel {
		private static final long serialVersionUID = 1L;
		private boolean dgl_init_dynamisch = false;
		private PanelPendelParameter  parameterPanel;
		private double T; // Periodendauer
		
		public PanelPendelMechanisch( PanelPendelParameter parameterPanel) {
			super();
			this.parameterPanel = parameterPanel;
			initDgl();
		}
		
		@Override
		protected void paintComponent(Graphics g) {
			// At 0.01 m per pixel, the default 1.0 m rod is 100 px long and the 2 m maximum is 200
			// px, which fits within the 220 px from pivot to edge.
			int len = (int)Math.round(this.L / scaling);
			int xs = 0;
			int ys = 0;
			int thickness = 10;
			int xm = WIDTH/2;
			int ym = HEIGHT/2;

			if(this.offscreen == null) {
				this.offscreen = this.createImage(WIDTH,HEIGHT);
				this.bg = this.offscreen.getGraphics();
			}
			if(this.bg != null) {
				Rectangle2D shape1; Shape shape2; Shape shape3;
				AffineTransform at1,at2;
				Graphics2D g2d = (Graphics2D)this.bg;
				bg.clearRect(0, 0, WIDTH, HEIGHT);
				bg.setColor(Color.WHITE);
				bg.fillRect(0, 0, WIDTH, HEIGHT);
				bg.setColor(Color.BLACK);
				bg.fillOval(xm-2,ym-2, 4, 4);
				bg.setColor(Color.LIGHT_GRAY); g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				// The rod starts as a 10 px wide rectangle hanging straight down. It is rotated by
				// -phi about the middle of its top edge (xm+5, ym) and then shifted 5 px left, so
				// that middle lands on the pivot. Rotating the downward direction by -phi gives
				// (sin phi, cos phi), so a positive phi swings right, as in the point-mass panel.
				shape1 = new Rectangle2D.Double(xm,ym,thickness,len);
				at1 = AffineTransform.getRotateInstance(-phi, xm+5, ym);
				shape2 = at1.createTransformedShape(shape1);
				at2 = AffineTransform.getTranslateInstance(-5, 0);
				shape3 = at2.createTransformedShape(shape2);
				g2d.fill(shape3);
				// Both scans run after the fill and before Dgl, because on the first frame of a
				// run Dgl reads the inertia they store in pendeldaten.
				Schwerpunkt(WIDTH, HEIGHT, shape3);
				// The pivot (xm, ym) is the rotation axis, and the mass M is spread evenly over
				// the sampled pixels.
				this.computeMomentOfInertia(WIDTH, HEIGHT, xm, ym, shape3, scaling, M);
				// The centroid is marked with a small cross; for a hanging rod it lies about len/2
				// below the pivot.
				xs = (int)Math.round(pendeldaten.getXs());
				ys = (int)Math.round(pendeldaten.getYs());
				bg.setColor(Color.BLACK);
				bg.drawLine(xs-2, ys, xs+2, ys);
				bg.drawLine(xs, ys-2, xs, ys+2);
				Dgl();
				g.drawImage(offscreen,0,0,this);
			}
		}

		@Override
		protected void Dgl() {
			double dw;
			// Lever arm for gravity: the distance from the pivot to the centre of a uniform rod,
			// taken from L rather than from the sampled centroid.
			double s = L / 2;
				
			if(!this.dgl_init_dynamisch) {
				this.dgl_init_dynamisch = true;
				// The inertia is taken once per run; later frames still resample it, but this
				// value is kept. With M = 0.4 kg and L = 1 m, I ≈ M·L²/3 plus a little for the 0.1
				// m width ≈ 0.134 kg·m², so T = 2π√(0.134/(0.4·9.81·0.5)) ≈ 1.64 s.
				I = this.pendeldaten.getMassenTraegheitsmoment();
				T = 2 * Math.PI * Math.sqrt(I / (M*g*s)); 
				this.parameterPanel.setPeriod(T);
			}
			// speichere Parameter in der Tabelle
			this.parameterPanel.addRow(t,phi,w,
									   (int)this.pendeldaten.getArea(),
									   this.pendeldaten.getXs(),
									   this.pendeldaten.getYs(),
									   I);

			// Unlike the point-mass panel, the angle moves first using the old velocity, and the
			// torque is then evaluated at the new angle: angular acceleration = -M·g·s·sin(phi)/I.
			phi += w * dt;
			dw = -M*g*s*Math.sin(phi) / I;
			w += dw * dt; 
			t = t + dt;	
		}

		@Override
		protected void initDgl() {
			// These values are re-read on every Start; g comes from the constant getG.
			this.M   = this.parameterPanel.getMasse();
			this.g   = this.parameterPanel.getG();
			this.L   = this.parameterPanel.getLaenge();
			this.phi = this.parameterPanel.getPhi();
			this.w   = 0;
			this.t   = 0;
			this.dt  = 0.050;
			this.dgl_init_dynamisch = false;
		}

		@Override
		protected void clearTable() {
			this.parameterPanel.clearTable();	
		}	
	}
	
	/**
	 * Inputs for mass, rod length and start angle in degrees, plus a read-only period field and a
	 * seven-column step log.
	 */
	private class PanelPendelParameter extends PanelParameter {
		private static final long serialVersionUID = 1L;
		private JTable table;
		private DecimalField dfMasse   = new DecimalField(0.0,3);
		private DecimalField dfLaenge  = new DecimalField(0.0,3);
		private DecimalField dfPhi     = new DecimalField(0.0,3);
		private DecimalField dfPeriod  = new DecimalField(0.0,3);
		
		public PanelPendelParameter() {
			super();
			// Mass ranges 0.1–20 kg with default 0.4, length 0.1–2 m with default 1.0, and angle
			// 0–360 with default 10. The period label starts at x = 230 and is 110 px wide, so its
			// field starts at 350.
			this.setParameter(this,this.dfMasse,"Masse [Kg]",0,10,0.4,0.1,20);
			this.setParameter(this,this.dfLaenge,"Stabl\u00e4nge [m]",0,35,1.0,0.1,2);
			this.setParameter(this,this.dfPhi,"Phi",0,60,10,0,360);
			this.setDecimalfield(this, this.dfPeriod, "Periodendauer [s]", 230, 10, 110, 50);
			this.dfPeriod.setEditable(false);
			this.initTable(this);
		}

		public double getG() {
			return 9.81;
		}
		
		public double getMasse() {
			return this.dfMasse.getValue();
		}
		
		public double getLaenge() {
			return this.dfLaenge.getValue();
		}

		public double getPhi() {
			return Math.toRadians(dfPhi.getValue());
		}
		
		public void setPeriod(double t) {
			this.dfPeriod.setValue(t);
		}
		
		/**
		 * The columns match initTable: time, angle and angular velocity in degrees, the pixel
		 * area, the centroid in panel pixels, and the inertia, all formatted in the default
		 * locale.
		 */
		public void addRow(double t,double phi,double omega,int area,
						   double xs,double ys,double i) {
			Vector<String> row = new Vector<>();
			row.addElement(String.format("%.3f",t));
			row.addElement(String.format("%.3f",Math.toDegrees(phi)));
			row.addElement(String.format("%.3f",Math.toDegrees(omega)));
			row.addElement(String.format("%d",area));
			row.addElement(String.format("%.3f", xs));
			row.addElement(String.format("%.3f", ys));
			row.addElement(String.format("%.3f", i));
			((DefaultTableModel)this.table.getModel()).addRow(row);	
		}
		
		protected void initTable(JPanel p) {
			this.columnNames = new Vector<>();
			this.columnNames.addElement("t [s]");
			this.columnNames.addElement("Phi [\u00b0]");
			this.columnNames.addElement("Omega [\u00b0]");
			this.columnNames.addElement("Area [Pixel]");
			this.columnNames.addElement("Xs [Pixel]");
			this.columnNames.addElement("Ys [Pixel]");
			this.columnNames.addElement("I [Kg*m^2]");
			this.rowData = new Vector<>();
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
			// Preferred widths are set for the first six columns only; the inertia column keeps
			// its default width.
			this.table.getColumnModel().getColumn(0).setPreferredWidth(50);
			this.table.getColumnModel().getColumn(1).setPreferredWidth(60);
			this.table.getColumnModel().getColumn(2).setPreferredWidth(80);
			this.table.getColumnModel().getColumn(3).setPreferredWidth(80);
			this.table.getColumnModel().getColumn(4).setPreferredWidth(70);
			this.table.getColumnModel().getColumn(5).setPreferredWidth(70);
			this.table.setFillsViewportHeight(true);
			JScrollPane scrollPane = new JScrollPane(this.table);
			scrollPane.setBounds(0,90,TABLE_WIDTH,TABLE_HEIGHT);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			p.add(scrollPane);	
		}
		
		/**
		 * The cast holds because JTable(Vector, Vector) builds a DefaultTableModel.
		 */
		@Override
		public void clearTable() {
			((DefaultTableModel)this.table.getModel()).setRowCount(0);
		}
	}
}
