package animation.balg;

/**
 * Datenklasse für alle wichtigen Größen des Rades.
 * 
 */
public class RadDaten {

	/**
	 * Coordinates are in screen pixels, with y growing downward.
	 */
	double xs = 0; // x-Koordinate des Schwerpunktes in pixel
	double ys = 0; // y-Koordinate des Schwerpunktes in pixel
	double s; // Radius des Schwerpunktes
	
	double xz = 0; // x-Koordinate der Kreismitte in pixel
	double yz = 0; // y-Koordinate der Kreismitte in pixel	

	double area = 0; // Fläche in pixel
	double mass = 0;
	double scaling; // Umrechnungsfaktor für die Pixel und Meter

	double g;	//!< Gravitationskonstante in m/s^2.
	double momentOfInertia = 0; // Massenträgheitsmoment in Kg*m^2
	
	// setter Trägheitsmoment
	public void setMassentraegheitsmoment(double momentofinertia) {
		this.momentOfInertia = momentofinertia;
	}
	
	// getter Trägheitsmoment
	public double getMassenTraegheitsmoment() {
		return momentOfInertia;
	}

	// getter für den x-Wert der Schwerpunktkoordinate
	public double getXsPixel() {
		return xs;
	}
	
	public double getXsMeter() {
		// The result is relative to the circle centre, in metres.
		return (xs - xz) * scaling;
	}

	// setter für den x-Wert der Schwerpunktkoordinate
	public void setXsPixel(double xs) {
		this.xs = xs;
	}
	
	public double getYsMeter() {
		// y is flipped so that up is positive. Example: ys = 200, yz = 220, scaling 0.005 gives
		// 0.1 m.
		return (yz - ys) * scaling;
	}

	// getter für den y-Wert der Schwerpunktkoordinate
	public double getYsPixel() {
		return ys;
	}

	// setter für den y-Wert der Schwerpunktkoordinate
	public void setYsPixel(double ys) {
		this.ys = ys;
	}

	//getter für Fläche
	public double getAreaQuadratmeter() {
		// Pixel area is scaled by the square of the factor: 4000 px * 0.005² = 0.1 m².
		return area * Math.pow(scaling, 2);
	}

	// setter für Fläche
	public void setAreaPixel(double area) {
		this.area = area;
	}
	
	// getter für den x-Wert des nichtmechanischen Koordinatenursprungs (Kreismittelpunkt)
	public double getXz() {
		return xz;
	}
	
	// setter für den x-Wert des nichtmechanischen Koordinatenursprungs (Kreismittelpunkt)
	public void setXz(double xz) {
		this.xz = xz;
	}
	
	// getter für den y-Wert des nichtmechanischen Koordinatenursprungs (Kreismittelpunkt)
	public double getYz() {
		return yz;
	}
	
	// setter für den y-Wert des nichtmechanischen Koordinatenursprungs (Kreismittelpunkt)
	public void setYz(double yz) {
		this.yz = yz;
	}
	
	// getter für Skalierungsfaktor zur Umrechnung von Pixel in Meter
	public double getSkalierung() {
		return scaling;
	}
	
	// setter für Skalierungsfaktor zur Umrechnung von Pixel in Meter
	public void setSkalierung(double skalierung) {
		this.scaling = skalierung;
	}

	// getter für Masse
	public double getMasse() {
		return mass;
	}
	
	// setter für Masse
	public void setMasse(double masse) {
		this.mass = masse;
	}
	
	// getter für Schwerpunktradius
	public double getSchwerpunktradius() {
		// This is the distance from the centroid to the centre in metres, computed from the
		// coordinates on every call.
		return scaling * (Math.sqrt(Math.pow(xs - xz, 2) + Math.pow((yz - ys), 2)));
	}
	
	public double getPhi() {
		// The polar angle of the centroid is in -π..π, with 0 to the right and counterclockwise
		// positive. Dgl uses it as the pendulum angle.
		return Math.atan2(yz-ys, xs-xz);
	}	

	// setter für Radius
	public void setSchwerpunktradius(double s) {
		this.s = s;
	}
	
	public double getGravitationskonstante() {
		return g;
	}
	
	public void setGravitationskonstante(double g) {
		this.g = g;
	}
}
