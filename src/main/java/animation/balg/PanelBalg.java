package animation.balg;

import animation.pendel.PanelPendel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Diese Klasse enthält die gesamten Funktionen zur 
 * grafischen Darstellung mit Java sowie die mathematischen
 * Berechnungen des GR-Rades #305.
 * 
 */
public class PanelBalg extends PanelPendel {

	private static final long serialVersionUID = 1L;

    // Objekt-Felder
	private final int LEER = 0;	//!< Stellt einen leeren Behälter dar.
	private final int LEEREND = 1;	//!< Stellt einen leerenden Behälter dar.
	private final int FUELLEND = 2;	//!< Stellt einen füllenden Behälter dar.
	private final int VOLL = 3;	//!< Stellt einen vollen Behälter dar.
		
	final int ANZAHL_SEKTOREN = 12; //!< Wie viele Behälter
	final double KREIS_RADIUS = 140.0; //!< Der Radius des Kreises, auf dem die Behälter angeordnet sind
	final double MASSE = 6.0; //!< Masse des GR-Rades
	final double SKALIERUNG = 0.005; 	//!< Skalierungsfaktor, um von Pixel nach Meter umzurechnen.
	private final double LEER_WINKEL = 0.01; //!< Dieser Winkel stellt einen leeren Behälter dar.
	private final double VOLL_WINKEL = 30.0; //!< Dieser Winkel stellt einen gefüllten Behälter dar.
	
	private boolean dgl_init_dynamisch = false;
	private PanelBalgParameter parameterPanel;	//!< Parameterpanel.
	
	private int versatz; // Versatz des ersten füllenden Behälters ausgehend von der Rolle
	private RadDaten balgDaten;
	
	private double phi_alt;

	private double winkel_summe = 0.0;	
	
	ArrayList<Balg> balge = new ArrayList<Balg>();
	Rectangle2D.Double rolle;
	Line2D.Double rampe;
		
	/**
	 * Konstruktor
	 *
	 * @param parameterPanel	Panel zur Anzeige und Parametereingabe.
	 */
	public PanelBalg(PanelBalgParameter parameterPanel) {
		super();
		this.parameterPanel = parameterPanel;
		balgDaten = new RadDaten();
		initDgl();
		
		// This is the chord between adjacent carrier points on the 140 px circle, since 280 = 2 *
		// KREIS_RADIUS: 280 * sin(15°) ≈ 72.5 px.
		double balgRadius = 280*Math.sin(Math.PI / ANZAHL_SEKTOREN); // 280 = Peripheriebreite
		// floor(6 + 1) = 7, so the container 7 positions after the emptying one is the filling
		// one.
		versatz = (int) Math.floor( (0.5 * ANZAHL_SEKTOREN) + 1);

		//Behälter anlegen und Zeichenwerte bestimmen
		for (int i = 0; i < ANZAHL_SEKTOREN; i++) {
			Balg balg = new Balg(i);
			balg.setRadius(balgRadius);
			balge.add(balg);
		}

		// Rolle unterhalb des Kreismittelpunktes (220, 220)
		double xrect = 218.0;
		// The roller sits at x 218..222, y 361..364. That is centred under (220, 220), just below
		// the circle bottom at 220 + 140 = 360, so only arcs reaching past the rim touch it.
		double yrect = 361.0;
		rolle = new Rectangle2D.Double(xrect ,yrect, 4, 3);

		//donner au panel les données du RadDaten (balgDaten) en px
		balgDaten.setXz(220.0);
		balgDaten.setYz(220.0);
		balgDaten.setSkalierung(SKALIERUNG);
		balgDaten.setMasse(MASSE);
		balgDaten.setGravitationskonstante(9.81);
	}
	
	/**
	 * Bilden einer Behälterposition mit Rolle und Anzeigen.
	 * 
	 * @param g2 Der Grafik2D-Kontext.
	 * @param phi	Ein Lagewinkel des Rades.
	 * @param balge Liste der Behälter.
	 */
	private void balgeZeichnen(Graphics2D g2, double phi, ArrayList<Balg> balge) {
		double winkel_leerend = 0.0; //!< Bogenwinkel des leerenden Behälters.
		double winkel_fuellend = 0.0; //!< Bogenwinkel des füllenden Behälters.
	
		double winkel_rest = 0.0;
		double winkel_alt = 0.0;
		double winkel_differenz = 0.0;
		
		//Zuweisen der Arc Daten für jeden Behälter (Kreismittelpunkt bei 220, 220)
		for (int i=0; i< ANZAHL_SEKTOREN; i++) {
			// Sector i spans phi + i * 30° to phi + (i + 1) * 30°.
			double alpha0 = phi + (2* Math.PI * i / ANZAHL_SEKTOREN);
			double alpha1 = phi + (2* Math.PI * (i+1) / ANZAHL_SEKTOREN);
			double x0 = KREIS_RADIUS * Math.cos(alpha0);
			double y0 = KREIS_RADIUS * Math.sin(alpha0);
			double x1 = KREIS_RADIUS * Math.cos(alpha1);
			double y1 = KREIS_RADIUS * Math.sin(alpha1);
			double x0b = x0 + 220.0;
			// Screen y grows downward, so the math y is subtracted from the centre.
			double y0b = 220.0 - y0;
			double x1b = x1 + 220.0;
			double y1b = 220.0 - y1;
			
			// beta is the direction in degrees from carrier point i+1 to point i, measured with y
			// upward, as Arc2D angles are.
			double beta = Math.toDegrees(Math.atan2(y0-y1, x0-x1));
			beta -= VOLL_WINKEL; // Mouth zeigt in die Mitte --> normale Ausrichtung

			//Berechnet arc daten
			balge.get(i).setArcByCenter(x0b, y0b, beta, VOLL_WINKEL, Arc2D.PIE);
			
			// Berechnet arc daten (Traeger)
			balge.get(i).getTraeger().x1 = x0b;
			balge.get(i).getTraeger().x2 = x1b;
			balge.get(i).getTraeger().y1 = y0b;
			balge.get(i).getTraeger().y2 = y1b;
		}
	
		// Korrigiere leerenden Sektor
		int n=-1; //!< n ist der leerende Sektor
		// The first arc touching the roller is narrowed in 0.01° steps until it no longer touches;
		// at most one sector becomes the emptying one.
		for (int i=0; i < ANZAHL_SEKTOREN; i++) {
			Arc2D.Double balg = balge.get(i).getArc();
			winkel_leerend = VOLL_WINKEL;
			while (balg.intersects(rolle)) {
				winkel_leerend -= LEER_WINKEL;
				balg.setAngleExtent(winkel_leerend);
				n = i;
			}
			if (n == i) // Jede Rolle darf nur EINEN leerenden Behälter leeren
				break;
		}
		
		// When no arc touches the roller, statuses keep their values from the previous frame and
		// no arcs are drawn; balgeRechnen still runs afterwards.
		if (n < 0) {
			g2.drawString("Rolle nicht gefunden", 170, 220);
			return;
		}
		
		// Korrigiere die Anderen Sektoren
		
		for (int i=0; i<ANZAHL_SEKTOREN; i++) {
			// k walks the ring starting at n, wrapping around: for n = 10, k runs 10, 11, 0, 1,
			// ... 9.
			int k = (n+i) % ANZAHL_SEKTOREN; // k: gibt die aktuelle Behälternummer

			if ( i == 0) { // Leerender Behälter n
				winkel_rest=0;
				// If a different sector was emptying in the previous frame, the roller has moved
				// on. Its remaining angle is carried into the difference, and winkel_summe
				// restarts at 0.
				for (int m=0; m<ANZAHL_SEKTOREN; m++) { // Schaut ob einer den Status "leerend" hat
					if (balge.get(m).getStatus() == LEEREND) {
						// Ein vorhergehender Behälter wird nicht leergemacht --> Berechne winkel_rest
						if (m != k) {
							winkel_rest = balge.get(m).getOeffnungsWinkel() - LEER_WINKEL;
							winkel_summe = 0;
						}
						break;
					}
				}
				balge.get(k).setStatus(LEEREND);
				winkel_alt = balge.get(k).getOeffnungsWinkel(); // Winkel des vorhergehenden Arc
				// This is the angle lost since the last frame. Example: the previous extent is
				// 20°, the new one 18.5°, with no rest, giving 1.5°.
				winkel_differenz = winkel_alt - winkel_leerend + winkel_rest;
				winkel_summe += winkel_differenz;
				balge.get(k).setOeffnungsWinkel((winkel_leerend));
			}
			else if(i < versatz) { // Behälter mit Status leer
				balge.get(k).setStatus(LEER);
				balge.get(k).setOeffnungsWinkel(LEER_WINKEL);
			}
			else if(i == versatz) { // Behälter mit Status füllend
				balge.get(k).setStatus(FUELLEND);
				// Emptying and filling always add up to 30°. Example: an emptying extent of 12.5°
				// gives a filling extent of 17.5°.
				winkel_fuellend = VOLL_WINKEL - winkel_leerend;
				balge.get(k).setOeffnungsWinkel(winkel_fuellend);
			}
			else { // Behälter mit Status voll
				balge.get(k).setStatus(VOLL);
				balge.get(k).setOeffnungsWinkel(VOLL_WINKEL);
			}
		}
		
		// Die Arcs zeichnen
		g2.setColor(Color.blue);
		for(int i = 0; i < ANZAHL_SEKTOREN; i++) {
			g2.fill(balge.get(i).getArc());
		}
		
		// Die Traeger zeichnen
		g2.setColor(Color.black);
		for(int i = 0; i < ANZAHL_SEKTOREN; i++) {
			g2.draw(balge.get(i).getTraeger());
		}
	}
	
	/**
	 * Schwerpunkt als Kreuz zeichnen.
	 * 
	 * @param g2	Java-Graphics2D-Kontext
	 * @param color Farbe des zu zeichnenden Kreuzes
	 * @param balgDaten Daten des Rades
	 */
	private void zeichneSchwerpunkt(Graphics2D g2, Color color, RadDaten balgDaten)
	{
		g2.setColor(color);
		double xs = balgDaten.getXsPixel();
		double ys = balgDaten.getYsPixel();
		
	    g2.draw(new Line2D.Double(xs - 3, ys, xs + 3, ys));	
	    g2.draw(new Line2D.Double(xs, ys - 3, xs, ys + 3));
	}
	
	/**
	 * Zentrum als Kreuz zeichnen.
	 * 
	 * @param g2	Java-Graphics2D-Kontext
	 * @param clrDot	Farbe des zu zeichnenden Kreuzes
	 * @param balgDaten	Daten des Rades
	 */
	private void zeichneZentrum(Graphics2D g2, Color clrDot, RadDaten balgDaten) 
	{
		g2.setColor(clrDot);
		double xz = balgDaten.getXz();
		double yz = balgDaten.getYz();
		
	    g2.draw(new Line2D.Double(xz - 3, yz, xz + 3, yz));	
	    g2.draw(new Line2D.Double(xz, yz - 3, xz, yz + 3));
	}

	/**
	 * Bestimmen von Schwerpunkt, Fläche und Massenträgheitsmoment der gefüllten Behälter.
	 * 
	 * @param g2	Java-Graphics2D-Kontext
	 * @param balgDaten	RadDaten
	 * @param balge Liste aus Behälterbögen
	 */
	private void balgeRechnen(Graphics2D g2, RadDaten balgDaten, ArrayList<Balg> balge) {
		double xs = 0.0; //!< x-Koordinate des Schwerpunktes
		double ys = 0.0; //!< y-Koordinate des Schwerpunktes
		double area = 0.0; //!< Fläche eines Behälters
		double xs_total = 0.0; //!< x-Koordinate des Gesamtschwerpunktes
		double ys_total = 0.0; //!< y-Koordinate des Gesamtschwerpunktes
		double area_total = 0.0; //!< Gesamtfläche der Behälter
		double I = 0.0; //!< Massenträgheitsmoment
		
		double xz = balgDaten.getXz();
		double yz = balgDaten.getYz();
		double skalierung = balgDaten.getSkalierung(); 	//!< Skalierungsfaktor 
		double masse = balgDaten.getMasse();
		
		// Schwerpunkt der Behälter zeichnen
		g2.setColor(Color.yellow);

		xs_total = 0.0;
		ys_total = 0.0;
		area_total = 0.0;

		for(int i=0; i < ANZAHL_SEKTOREN; i++) {
			Balg balg = balge.get(i);
			
			if (balg.getStatus() != LEER) {
				Arc2D.Double arc = balg.getArc();

				// Einen Behälter durchsuchen
				int x0 = (int) arc.getMinX() - 2; //!< X-Koordinate für ab wo man untersuchen wird (-2 wegen Randproblemen)
				int x1 = (int) arc.getMaxX() + 2; //!< X-Koordinate für bis wo man untersuchen wird (+2 wegen Randproblemen)
				int y0 = (int) arc.getMinY() - 2; //!< Y-Koordinate für ab wo man untersuchen wird (-2 wegen Randproblemen)
				int y1 = (int) arc.getMaxY() + 2; //!< Y-Koordinate für bis wo man untersuchen wird (+2 wegen Randproblemen)
				xs = 0.0;
				ys = 0.0;
				area = 0.0;
				
				for (int x=x0; x<x1; x++) {
					for (int y=y0; y<y1; y++) {
						if ( arc.contains(x,y) ) {
							xs += x;
							ys += y;
							
							xs_total += x;
							ys_total += y;
							
							// Each pixel adds its squared distance from the centre in metres.
							// Example: a pixel 100 px away adds (100 * 0.005)² = 0.25 m².
							I += Math.pow((x - xz) * skalierung, 2) + Math.pow((yz - y) *skalierung, 2);
							area++;
							area_total++;
						}
					}
				}

				if (area > 0) {
					xs /= area;
					ys /= area;
					balg.setXs(xs);
					balg.setYs(ys);
					
					g2.draw(new Line2D.Double(xs - 3, ys, xs + 3, ys));
					g2.draw(new Line2D.Double(xs, ys - 3, xs, ys + 3));	
				}
			}
		}
		
		xs_total /= area_total;
		ys_total /= area_total;
		
		// Gesamtschwerpunkt
		balgDaten.setXsPixel(xs_total);
		balgDaten.setYsPixel(ys_total);
		balgDaten.setAreaPixel(area_total);
		// Each pixel carries mass masse / area_total, so I = Σr² * masse / area_total.
		balgDaten.setMassentraegheitsmoment( I * masse / area_total);
	}
	
	/**
	 * Für den dynamischen Testfall wird initialisiert.
	 */
	public void reset()  {
		// Only the flag is cleared. The next paint then sets phi back to -180° and clears t and w.
		dgl_init_dynamisch = false;
	}
	
	/**
	 * Gesamtes Zeichnen der Anlage.
	 * 
	 * @param bg2 Der Grafik2D-Kontext.
	 * @param phi Ein Lagewinkel des Rades.
	 * @param balgDaten Alle wichtigen Daten des Rades.
	 * @param balge Liste von Arcs, welche die Behälter darstellen.
	 */
	private void updateRad(Graphics2D bg2, double phi, RadDaten balgDaten, ArrayList<Balg> balge) {
		bg2.setColor(Color.blue);
		balgeZeichnen(bg2, phi, balge);
		balgeRechnen(bg2, balgDaten, balge);
		zeichneSchwerpunkt(bg2, Color.black, balgDaten);
		zeichneZentrum(bg2, Color.black, balgDaten);
		
		// Anschrift der Drehrichtung
		if(phi >= phi_alt) {
			bg2.drawString("v", 350, 350);
		} else {
			bg2.drawString("r", 350, 350);
		}
		
		phi_alt = phi;
		
		// Accessoires
		bg2.setColor(Color.black);
		bg2.fill(rolle);

	}

	/**
	 * Darstellung der gesamten Anlage.
	 * 
	 * Abfrage, ob dynamische Testfälle laufen oder die Anlage neu dargestellt werden soll
	 * @param gr Der Hintergrund.
	 */
	@Override
	protected void paintComponent(Graphics gr)
	{
		Graphics2D g2 = (Graphics2D) gr;
		
		// The frame is drawn off screen at the 440x440 draw panel size. The same image goes to the
		// GIF writer as TYPE_INT_RGB.
		BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D bg2 = img.createGraphics();
		bg2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		//Hintergrund löschen (weiß)
		bg2.clearRect(0, 0, WIDTH, HEIGHT);
		bg2.setColor(Color.WHITE);	
		bg2.fillRect(0, 0, WIDTH, HEIGHT);
		
		if (!dgl_init_dynamisch)
		{
			dgl_init_dynamisch = true;
			
			// Berechnet physikalische Daten und zeichnet Bild
			phi = Math.toRadians(-180);
			updateRad(bg2, phi, balgDaten, balge);   
			
			t = 0.0;
			w = 0.0;
			
			// Physikalische Daten
			L = balgDaten.getSchwerpunktradius();
			M = balgDaten.getMasse();
			I = balgDaten.getMassenTraegheitsmoment();
			g = balgDaten.getGravitationskonstante();
			dw = 8.0;
			
			g2.drawImage(img, 0, 0, null);
		}
		else
		{
			// Berechnet neue physikalische Daten und zeichnet Bild
			updateRad(bg2, phi, balgDaten, balge);    
			Dgl();
        
			parameterPanel.writeImage(img);
			parameterPanel.addRow(t, phi, w, balgDaten.getAreaQuadratmeter(), balgDaten.getXsMeter(), balgDaten.getYsMeter(), balgDaten.getMassenTraegheitsmoment());
			g2.drawImage(img, 0, 0, null);
		}
		bg2.dispose();
	}
	
	/**
	 * DGL für die Beschreibung der Bewegungsgleichung.
	 */
	@Override
	protected void Dgl()
	{
		// Update von L, I und einer Schritt-Iteration.
		L = balgDaten.getSchwerpunktradius();
		M = balgDaten.getMasse();
		I = balgDaten.getMassenTraegheitsmoment();
		g = balgDaten.getGravitationskonstante();
		
		// The torque angle is the centroid's polar angle about the centre, not the wheel angle
		// phi.
		final double phi_mechanik = balgDaten.getPhi();
		
		// Berechne Beschleunigung
		dw = -(M * g * L * Math.sin(phi_mechanik) / I) * dt;
		
		// Berechne Geschwindigkeit
		w += dw;
		
		// Berechne mechanischen Winkel
		phi += w * dt;

		// Erhöhe t um Delta-t
		t += dt;
	}
	
	/**
	 * Initialisieren der DGL.
	 */
	@Override
	protected void initDgl()
	{
		phi = 0.0;
		phi_alt = 0;
		w = 0.0;
		t = 0.0;
		// Each Dgl call advances 0.01 s.
		dt = 0.01;
		
		dgl_init_dynamisch = false;
	}
	
	/**
	 * Tabelle löschen.
	 */
	@Override
	protected void clearTable() {
		parameterPanel.clearTable();
	}
}
