/*
 * Holds the settings for a spiral wheel (inner and outer radius, number of spirals and a
 * fractional teilung) plus a growing list of Spirale objects. Each value is a plain field set and
 * read through its own setter and getter, with no range checks and no link between the fields.
 */
package animation.spiralrad;

import java.util.Vector;

public class SpiralradDaten {

	private Vector<Spirale> spiralen;
	
	/**
	 * Der innere Radius.
	 */
	private int innenRadius;
	
	
	/**
	 * Der äussere Radius.
	 */
	private int aussenRadius;
	
	
	/**
	 * Anzahl der Spiralen.
	 */
	private int anzahlSpiralen;
	
	
	/**
	 * Kept as a double, so fractional values survive, unlike the integer radii.
	 */
	private double teilung;
	
	
	/**
	 * Konstruktor.
	 */
	public SpiralradDaten() {
		spiralen = new Vector<Spirale>();
	}
	
	
	/**
	 * Fügt Spirale zum Vektor hinzu.
	 * @param spirale
	 */
	public void addSpirale(Spirale spirale) {
		spiralen.add(spirale);
	}


	public void setInnenRadius(int innenRadius) {
		this.innenRadius = innenRadius;
	}


	public void setAussenRadius(int aussenRadius) {
		this.aussenRadius = aussenRadius;
	}


	public void setAnzahlSpiralen(int anzahlSpiralen) {
		this.anzahlSpiralen = anzahlSpiralen;
	}


	public int getInnenRadius() {
		return innenRadius;
	}


	public int getAussenRadius() {
		return aussenRadius;
	}


	public int getAnzahlSpiralen() {
		return anzahlSpiralen;
	}


	public double getTeilung() {
		return teilung;
	}


	public void setTeilung(double teilung) {
		this.teilung = teilung;
	}
	
	
	
	
	
}
