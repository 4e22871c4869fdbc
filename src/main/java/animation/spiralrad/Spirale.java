package animation.spiralrad;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

/**
 * Draws the spiral as a pixel path rotated by phi, finds its low points and fills water upward
 * from each of them.
 */
public class Spirale {

	/**
	 * Die rohen Spiralpunkte (mit doppelten Linien).
	 */
	private Vector<Point> spiral_punkte_roh;
	
	/**
	 * Die bereinigten Spiralpunkte (ohne doppelten Linien).
	 */
	private Vector<Point> spiral_punkte;
	
	/**
	 * Die gefundenen Tiefpunkte
	 */
	private Vector<Integer> tiefste_spiral_punkte;
	
	
	/**
	 * Zentrum des Spiralrades.
	 */
	private Point rad_zentrum;
	
	
	/**
	 * Innenradius der Spirale.
	 */
	private double innenRadius;
	
	
	private double aussenRadius;
	
    /**
     * Number of turns; zeichne makes one step per degree, so 360 steps per turn.
     */
    private double teilung;
    
    /**
     * Pixel budget given to each low point separately.
     */
    private int wassermenge;
	
	/**
	 * Konstruiere eine Spirale des Rades.
	 * @param innenRadius innerer Spiralradius.
	 * @param aussenRadius ausserer Spiralradius.
	 * @param rad_zentrum Zentrum des Spiralrades
	 * @param spiral_zentrum Zentrumspunkt der Spirale.
	 * @param teilung Anzahl der Rotationen der Spirale (kann gebrochenzahlig sein).
	 * @param wassermenge Für den Ansammlungstest des Wassers 
	 */
	public Spirale(double innenRadius, double aussenRadius, Point rad_zentrum, Point spiral_zentrum, double teilung, int wassermenge) {
		this.rad_zentrum = rad_zentrum;
		this.innenRadius = innenRadius;
		this.aussenRadius = aussenRadius;
		this.teilung = teilung;
		
		spiral_punkte_roh = new Vector<Point>();
		spiral_punkte = new Vector<Point>();
		tiefste_spiral_punkte = new Vector<Integer>();
		
		this.wassermenge = wassermenge;
	}



	
	
	/**
	 * Bresenham-Algorithmus.
	 * Speichert alle Punkte der "rohen" Linie, ohne direkt aufeinanderfolgende Duplikate.
	 */
	private void line(Graphics2D bg2, int x0, int y0, int x1, int y1) {
		int dx = Math.abs(x1 - x0);
		int dy = Math.abs(y1 - y0);
		int sx = (x0 < x1) ? 1 : -1;
		int sy = (y0 < y1) ? 1 : -1;
		// Bresenham error term: each pass moves x, y or both. For (0,0) to (3,1), dx=3, dy=1 and
		// err starts at 2.
		int err = dx - dy;
		while (true) {		
			
			// A segment starts where the previous one ended, so a point equal to the last stored
			// one is skipped. Each pixel is then stored once at segment joins.
			int size = spiral_punkte_roh.size();
			if (size > 0) {
				int xn0 = spiral_punkte_roh.get(size-1).x;
				int yn0 = spiral_punkte_roh.get(size-1).y;
				if (x0 != xn0 || y0 != yn0)
					spiral_punkte_roh.add(new Point(x0, y0));
			} else
				spiral_punkte_roh.add(new Point(x0, y0));
			
			if (x0 == x1  && y0 == y1) break;
			int e2 = 2 * err;
			if (e2 > -dy) { 
				err -= dy; x0 += sx; 
			}
			if (e2 < dx) { 
				err += dx; y0 += sy; 
			}
		} 
	}
	
	
	/**
	 * Die rohen Spiralpunkte werden von sich rechtwinklig treffenden Linien bereinigt.
	 * In der Ausgabe sind die Linien doppelt, was zu Fragmenten im folgenden Algorithmus
	 * "sucheTiefstePunkte" führt.
	 * @param bg2
	 */
	private void bereinigeSpiralpunkte(Graphics2D bg2) {
		
		int numPunkte = spiral_punkte_roh.size();
		// Uses a window of three points. The middle one is dropped if the path goes sideways then
		// one row up, or one row down then sideways. The first and last raw points are never
		// copied, so indices differ from spiral_punkte_roh.
		for (int i=2; i < numPunkte; ++i) {
			
			int x0 = spiral_punkte_roh.get(i-2).x;
			int y0 = spiral_punkte_roh.get(i-2).y;
			int x1 = spiral_punkte_roh.get(i-1).x;
			int y1 = spiral_punkte_roh.get(i-1).y;
			int x2 = spiral_punkte_roh.get(i).x;
			int y2 = spiral_punkte_roh.get(i).y;
			boolean ok = true;
			if (y2 == y1 - 1 && y1 == y0 && x2 == x1)
				ok = false;
			if (y0 == y1 - 1 && y2 == y1 && x0 == x1)
				ok = false;
			if (ok) {
				spiral_punkte.add(spiral_punkte_roh.get(i-1));
			// A line with equal end points plots one pixel; only kept points are drawn.
			bg2.drawLine(x1, y1, x1, y1);
			}
		}

	}
	
	
	
	/**
	 * Searches forward from index p for the first point on row y, or returns null. pRechtsSuchen
	 * searches backward from p-1.
	 */
	private Point pLinksSuchen(int p, int y) {
		
		int numPunkte = spiral_punkte.size();
		for (int i=p; i < numPunkte; ++i)
			if (spiral_punkte.get(i).y == y)
				return new Point(spiral_punkte.get(i).x, y);
		
		return null;
	}
	
	
	private Point pRechtsSuchen(int p, int y) {
		
		for (int i=p - 1; i >= 0; --i)
			if (spiral_punkte.get(i).y == y)
				return new Point(spiral_punkte.get(i).x, y);
		
		return null;
	}
	
	/**
	 * Füllt ab jedem Tiefpunkt zeilenweise nach oben Wasser ein.
	 */
	private void zeichne_wassereinschluesse(Graphics2D bg2, int wassermenge) {
		bg2.setColor(Color.blue);
		
		Point pLinks, pRechts;
		
		Iterator<Integer> iter = tiefste_spiral_punkte.iterator();
		while (iter.hasNext()) {
			Integer p = iter.next();
			// Starts on the row of the low point and moves up one row (y decreasing) per pass.
			int y = spiral_punkte.get(p).y;
			int wassermenge_aktuell = wassermenge;
			while (wassermenge_aktuell > 0)	{
				pLinks = pLinksSuchen(p, y);
				pRechts = pRechtsSuchen(p, y);
				if (pLinks == null || pRechts == null)
					break;
				int xLinks = pLinks.x;
				int xRechts = pRechts.x;
				// Counts only the pixels strictly between both boundaries: xLinks=10, xRechts=15
				// gives 4 pixels, x=11..14. If the count is 0 or less, nothing is drawn and no
				// budget is used, so the fill ends only when a search returns null.
				int numWasserPixel = xRechts - 1 - (xLinks + 1) + 1;
				int x = xLinks + 1;
				while (numWasserPixel > 0 && wassermenge_aktuell > 0) {
					bg2.drawLine(x, y, x, y);
					numWasserPixel--;
					wassermenge_aktuell--;
					x++;
				}
				y--;
			}
		}
	}

	
	/**
	 * Sucht die tiefsten Punkte der Spirale (immer nach dem Versprung).
	 * -> zerlegt die Raumkurve in Teilstücke, die über jeweils einen einzigen min. Wert verfügen.
	 * @param bg2
	 */
	private void sucheTiefstePunkte(Graphics2D bg2) {
		
		// A step counts only if x decreases. Screen y grows downward, so larger y means falling.
		// Any step without decreasing x is FALSCH and resets the state.
		final int FALLEND = 0;
		final int FLACH = 1;
		final int STEIGEND = 2;
		final int FALSCH = 3;

		final int WARTEN_AUF_FALLEND = 0;
		final int WARTEN_AUF_FLACH_NACH_FALLEND = 1;
		final int WARTEN_AUF_STEIGEND_NACH_FLACH = 2;

		// A low point is recorded after falling steps, then flat ones, then the first rising step.
		int status = WARTEN_AUF_FALLEND;
		int x0, y0, x1, y1;
		int numPoints = spiral_punkte.size();
		for (int n=1; n < numPoints; ++n) {
			x0 = spiral_punkte.get(n-1).x;
			y0 = spiral_punkte.get(n-1).y;
			x1 = spiral_punkte.get(n).x;
			y1 = spiral_punkte.get(n).y;

			int event = FALSCH;
			if (x1 < x0) {
				if (y1 > y0) event = FALLEND;
				if (y1 == y0) event = FLACH;
				if (y1 < y0) event = STEIGEND;
			}

			switch(status) {
			case WARTEN_AUF_FALLEND:
				switch (event) {
				case FALLEND: status = WARTEN_AUF_FLACH_NACH_FALLEND; break;
				default: status = WARTEN_AUF_FALLEND;
				}
				break;
			case WARTEN_AUF_FLACH_NACH_FALLEND:
				switch (event) {
				case FALLEND: status = WARTEN_AUF_FLACH_NACH_FALLEND; break;
				case FLACH: status = WARTEN_AUF_STEIGEND_NACH_FLACH; break;
				default: status = WARTEN_AUF_FALLEND;
				}
				break;
			case WARTEN_AUF_STEIGEND_NACH_FLACH:
				switch(event) {
				case STEIGEND: 
					// Index into spiral_punkte, used by the fill as the search start.
					tiefste_spiral_punkte.add(n);
					status = WARTEN_AUF_FALLEND;
					break;
				case FALLEND:
					status = WARTEN_AUF_STEIGEND_NACH_FLACH;
					break;
				case FLACH: break;
				default: status = WARTEN_AUF_FALLEND;
				}
				break;
			}
		}
	}

	
	/**
	 * Zeichnet die Spirale und die Wassereinschlüsse.
	 * @param bg2 Grafikobjekt
	 * @param phi Rotationswinkel.
	 */
	public void zeichne(Graphics2D bg2, double phi) {
		// All three lists are rebuilt on every call, so nothing from the previous angle remains.
		spiral_punkte_roh.clear();
		spiral_punkte.clear();
		tiefste_spiral_punkte.clear();
		
		bg2.setColor(Color.black);

		double radius = innenRadius; // Startradius der Spirale.
		
		// teilung 2.5 gives 900 steps, and the radius grows by (aussen-innen)/steps per step. With
		// 0 steps the loop does nothing and the lists stay empty.
		int steps = (int) Math.round(360*teilung);
		double deltaRadius = (aussenRadius - innenRadius)/steps;
		
		// Same angle and radius as step 0, so the first segment is a single point.
		double spirale_X_alt = rad_zentrum.x - Math.cos(phi) * radius;
		double spirale_Y_alt = rad_zentrum.y - Math.sin(phi) * radius;
		for (int n=0; n < steps; ++n) {
			double alpha = Math.toRadians(n) + phi;
			double xneu = rad_zentrum.x - Math.cos(alpha)*radius;
			double yneu = rad_zentrum.y - Math.sin(alpha)*radius;
			
			{
				int x0 = (int) Math.round(spirale_X_alt);
				int y0 = (int) Math.round(spirale_Y_alt);
				int x1 = (int) Math.round(xneu);
				int y1 = (int) Math.round(yneu);

				line(bg2, x0, y0, x1, y1);
			} 

			spirale_X_alt = xneu;
			spirale_Y_alt = yneu;
			radius += deltaRadius;
	}
		
		
		// Order matters: the low-point search reads the cleaned points, and the fill uses its
		// indices.
		bereinigeSpiralpunkte(bg2);
		
		sucheTiefstePunkte(bg2);
		
		zeichne_wassereinschluesse(bg2, wassermenge);
		
	}
	
	public Vector<Point> getTiefstePunkte() {
		// The low points found by the last zeichne, where the water fill starts.
		Vector<Point> punkte = new Vector<Point>();
		for (Integer p : tiefste_spiral_punkte)
			punkte.add(spiral_punkte.get(p));
		return punkte;
	}
	
	public Point getAnfang() {
		// Throws if no raw point exists, e.g. before the first zeichne.
		return spiral_punkte_roh.get(0);
	}
	
	
}
