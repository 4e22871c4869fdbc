/*
 * On each paint, draws a wheel of spirals into an offscreen image, copies it to the screen and
 * passes the same frame to the parameter panel for GIF recording. The geometry comes from the
 * parameter panel through getParameter, both at construction and on reset. The spiral list is
 * rebuilt lazily on the first paint after that, guarded by init_dynamisch. The inherited angle phi
 * drops by 0.05 rad after each paint, so every repaint is one animation step.
 */
package animation.spiralrad;

import animation.pendel.PanelPendel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class PanelSpiralrad extends PanelPendel {
	private static final long serialVersionUID = 1L;
	private PanelSpiralradParameter parameterPanel;
	private SpiralradDaten spiralradDaten;
	private boolean init_dynamisch;
	private int innenRadius;
	private int aussenRadius;
	private int anzahlSpiralen;
	private int wassermenge;
	private double teilung;
	private double startwert_phi;
	/**
	 * Fixed wheel centre; the yellow and blue axis lines drawn in zeichneVordergrund cross at this
	 * point.
	 */
	private final Point rad_zentrum = new Point(220, 220);
	private Point spiral_zentrum;
	private Vector<Spirale> spiralen;

	public PanelSpiralrad(PanelSpiralradParameter parameterPanel) {
		this.parameterPanel = parameterPanel;
		init_dynamisch = false;
		spiral_zentrum = new Point(0, 0);

		spiralradDaten = new SpiralradDaten();

		spiralen = new Vector<Spirale>();
		getParameter();
	}

	private void getParameter() {
		innenRadius = parameterPanel.getInnenRadius();
		aussenRadius = parameterPanel.getAussenRadius();
		teilung = parameterPanel.getTeilung();
		startwert_phi = parameterPanel.getPhi();
		anzahlSpiralen = parameterPanel.getAnzahlSpiralen();
		wassermenge = parameterPanel.getWassermenge();
	}

	@Override
	protected void Dgl() {

	}

	@Override
	protected void initDgl() {
		// nichts
	}

	public void reset() {
		getParameter();
		// Only clears the flag and rereads the fields. Callers repaint afterwards so the rebuild
		// actually happens.
		init_dynamisch = false;
	}

	private void zeichneRad(Graphics2D bg2) {
		bg2.setColor(Color.red);

		//Rad
		int h = 2 * aussenRadius;
		int w = 2 * aussenRadius;
		int x = (WIDTH - w) / 2;
		int y = (HEIGHT - h) / 2;

		bg2.setColor(Color.black);
		bg2.drawArc(x, y, w, h, 0, 360);
	}

	private void zeichneVordergrund(Graphics2D bg2, double phi) {
		bg2.setColor(Color.yellow);
		bg2.drawLine(220, 1, 220, 439);
		bg2.setColor(Color.blue);
		bg2.drawLine(1, 220, 439, 220);
	}

	private void updateSpiralrad(BufferedImage img, Graphics2D bg2, double phi, SpiralradDaten spiralradDaten) {
		zeichneRad(bg2);
		// Spirals are spread evenly: with 12 spirals, each is drawn 2π/12 = 30° further round than
		// the one before.
		double winkel = 2 * Math.PI / anzahlSpiralen;

		int i = 0;
		for (Spirale spirale : spiralen) {
			spirale.zeichne(bg2, phi + i * winkel);

			i++;
		}

		zeichneVordergrund(bg2, phi);

	}

	@Override
	protected void paintComponent(Graphics gr) {
		Graphics2D g2 = (Graphics2D) gr;

		BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D bg2 = img.createGraphics();
		bg2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		bg2.clearRect(0, 0, WIDTH, HEIGHT);
		bg2.setColor(Color.WHITE);
		bg2.fillRect(0, 0, WIDTH, HEIGHT);

		// The flag is cleared only by the constructor and reset, so the spiral list stays fixed
		// while the animation runs.
		if (!init_dynamisch) {
			phi = startwert_phi;

			// The spiral centre is offset from the wheel centre by innenRadius, opposite the start
			// angle. At the default 180° with innenRadius 100 this gives x = 220 + 100 = 320,
			// while sin π is near zero, so y stays 220. All spirals receive this one shared Point
			// object.
			spiral_zentrum.x = (int) Math.round(rad_zentrum.x - Math.cos(phi) * innenRadius);
			spiral_zentrum.y = (int) Math.round(rad_zentrum.y - Math.sin(phi) * innenRadius);

			spiralen.clear();
			for (int i = 0; i < anzahlSpiralen; i++) {
				spiralen.add(new Spirale(innenRadius, aussenRadius, rad_zentrum, spiral_zentrum, teilung, wassermenge));
			}

			init_dynamisch = true;
		}

		updateSpiralrad(img, bg2, phi, spiralradDaten);

		parameterPanel.writeImage(img);

		g2.drawImage(img, 0, 0, null);
		bg2.dispose();

		// The decrement comes after drawing, so the first frame after a rebuild shows exactly the
		// start angle.
		phi -= 0.05;
	}

	@Override
	protected void clearTable() {
		parameterPanel.clearTable();
	}
}
