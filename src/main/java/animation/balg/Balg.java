package animation.balg;

import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;

/**
 * Ein Behälter des GR-Rades: Bogen (Arc) um einen Trägerpunkt, Träger zum nächsten Punkt,
 * Füllstatus, Öffnungswinkel und Schwerpunkt.
 * 
 */
public class Balg {

	private int index;	//!< Nummer des Behälters auf dem Rad.
	private double radius;	//!< Radius des Bogens in Pixel.
	private Arc2D.Double arc = new Arc2D.Double();	//!< Bogen des Behälters.
	private Line2D.Double traeger = new Line2D.Double();	//!< Träger zwischen zwei Trägerpunkten.
	private int status = 0;	//!< Füllstatus, zu Beginn leer (LEER in PanelBalg).
	private double oeffnungsWinkel = 0.0;	//!< Zuletzt gespeicherter Öffnungswinkel in Grad.
	private double xs;	//!< x-Koordinate des Schwerpunktes in Pixel.
	private double ys;	//!< y-Koordinate des Schwerpunktes in Pixel.

	/**
	 * Konstruktor.
	 * 
	 * @param index Nummer des Behälters.
	 */
	public Balg(int index) {
		this.index = index;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	/**
	 * Setzt den Bogen um (x, y) mit dem Radius des Behälters.
	 */
	public void setArcByCenter(double x, double y, double angSt, double angExt, int closure) {
		arc.setArcByCenter(x, y, radius, angSt, angExt, closure);
	}

	/**
	 * @return Der Bogen selbst (keine Kopie), PanelBalg verengt ihn direkt.
	 */
	public Arc2D.Double getArc() {
		return arc;
	}

	public Line2D.Double getTraeger() {
		return traeger;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getOeffnungsWinkel() {
		return oeffnungsWinkel;
	}

	/**
	 * Speichert den Öffnungswinkel und setzt ihn als Bogenweite.
	 */
	public void setOeffnungsWinkel(double oeffnungsWinkel) {
		this.oeffnungsWinkel = oeffnungsWinkel;
		arc.setAngleExtent(oeffnungsWinkel);
	}

	public void setXs(double xs) {
		this.xs = xs;
	}

	public void setYs(double ys) {
		this.ys = ys;
	}
}
