package gui;

import java.awt.Color;

/**
 * Daten für ein farbselektierte Zentrum einer Fläche.
 * Es wird nur das Zentum von ein- und derselben Farbe berechnet.
 * Ob es sich um eine zusammenhängende Fläche handelt oder nur um den Mittelpunkt von allen
 * Pixeln dieser Farbe, interessiert nicht.
 */
public class CenterOfArea {

	/**
	 * Horizontale Position.
	 */
	private int x = 0;

	/**
	 * Vertikale Position.
	 */
	private int y = 0;

	/**
	 * Anzahl der Pixel dieser Farbe.
	 */
	private int area = 0;

	/**
	 * Einflussfaktor der Farbe für die Gesamtstabilität der Position.
	 */
	private double weight = 0.;

	/**
	 * Die zur gezeichneten Farbe kontrastierte Farbe (XOR mit 0x7f7f7f).
	 */
	private Color colorToDraw;

	/**
	 * Ob diese Daten einem Gesamtwert des Massenschwerpunkts angehören.
	 */
	private boolean total;


	/**
	 * Ob dieser Datensatz gültig ist.
	 */
	boolean enabled = false;

	/**
	 * Einfacher Konstruktor.
	 */
	public CenterOfArea() {
		colorToDraw = Color.BLACK;
		total = false;
	}

	/**
	 * 
	 * @return Ob dieser Datensatz gültig ist.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean e) {
		// Only enabled records count as valid results.
		enabled = e;
	}


	public void setWeight(double w) {
		weight = w;
	}

	public double getWeight() {
		return weight;
	}


	/**
	 * X-Koordinate.
	 */
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * Y-Position.
	 */
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}


	/**
	 * Anzahl der gleichfarbigen Pixel.
	 */
	public int getArea() {
		return area;
	}
	/**
	 * Anzahl der gleichfarbigen Pixel.
	 * @param area
	 */
	public void setArea(int area) {
		this.area = area;
	}


	/**
	 * Setzt die Zeichenfarbe als kontrastierte Farbe
	 * der real gezeichneten Farbe.
	 * @param pickedColor Die reale gezeichnete Farbe.
	 */
	public void setColorToDraw(Color pickedColor) {
		int rgb = pickedColor.getRGB();
		// Drops alpha so that only RGB bits are flipped. Red 0xff0000 becomes 0x807f7f, and new
		// Color(int) makes it opaque.
		rgb &= 0xffffff;
		rgb ^= 0x7f7f7f;
		colorToDraw = new Color(rgb);
	}


	public Color getColorToDraw() {
		return colorToDraw;
	}

	public boolean isTotal() {
		return total;
	}

	public void setTotal(boolean total) {
		this.total = total;
	}
	
}
