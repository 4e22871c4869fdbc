/*
 * Lets the user pick up to MAX_NUM_COA colours, then finds the mean pixel position and pixel count
 * of each colour in the drawing panel's image, plus an optional weighted overall centre. A colour
 * is chosen by clicking a colour field, which takes the colour last passed to setActualCOAColor.
 * The Calculate button clones the image and converts it to an int array. Each checked row is then
 * searched for exact RGB matches, and the results are handed to the draw panel's list and shown in
 * the row's text fields. The draw panel is repainted last.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Paneel für alle Funktionen, um Flächenmittelpunkte zu bestimmen.
 * Aus versch. Farbgruppen können die Flächeninhalte und deren Zentren bestimmt werden.
 *
 */
public class CenterOfAreaPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	// Die GUI-Arrays haben je drei Elemente, cbSelectedCogColor vier (inkl. Gesamtwert).
	private JTextField tfCogColor[];
	private JTextField tfWeight[];
	private JTextField tfCogCoords[];
	private JTextField tfCogCoordTotal;		// für den Massenschwerpunkt aller Flächen (gewichtet).
	private JTextField tfNumPixels[];
	private JCheckBox cbSelectedCogColor[];

	/**
	 * Has one slot more than the colour rows, but cmdSetCenterOfArea fills only the first
	 * MAX_NUM_COA slots. The total centre is never stored here, and calculateTotalCenterOfArea
	 * skips the last slot.
	 */
	private CenterOfArea coa[];
	private Double dblWeight[];

	private JButton butSetCenterOfArea;

	private BufferedImage image;

	private Rastered2DImage raster;

	private ImageDrawPanel imageDrawPanel;

	private ImageBasePanel imageBasePanel;
	
	/**
	 * Starts white, the same as the initial field backgrounds, so an unclicked row searches for
	 * white pixels.
	 */
	private Color actualCOAColor;

	/**
	 * Erzeugt die Komponenten (Checkbox, Farbe, Gewicht, Zentrum, Pixel) für drei Farben
	 * sowie für den Gesamtwert.
	 * @param imageBasePanel Das Basispanel, dessen Zeichenpanel die Bilddaten liefert und
	 * die Flächenzentren zeichnet.
	 */
	public CenterOfAreaPanel(ImageBasePanel imageBasePanel) {
		// Column x positions and widths. Row yp sits at h0 + yp*h1, so the header row is at 30 and
		// the first colour row at 55.
		final int x0 = 10;
		final int w0 = 20, h0 = 30;
		final int x1 = 35, w1 = 20;
		final int x2 = 60, w2 = 40;
		final int x3 = 105, w3 = 80;
		final int x4 = 190, w4 = 80;
		final int h = 20;
		final int h1 = 25;
		int yp = 0;

		this.imageBasePanel = imageBasePanel;
		imageDrawPanel = imageBasePanel.getImageDrawPanel();

		// The null layout makes every setBounds call below an absolute position inside the panel.
		setLayout(null);
		setSize(new Dimension(280, 220));
		TitledBorder blackline = BorderFactory.createTitledBorder("Center of Area");
		setBorder(blackline);

		tfCogColor = new JTextField[guiConsts.MAX_NUM_COA];
		tfWeight = new JTextField[guiConsts.MAX_NUM_COA];
		tfCogCoords = new JTextField[guiConsts.MAX_NUM_COA];

		cbSelectedCogColor = new JCheckBox[guiConsts.MAX_NUM_COA + 1];
		tfNumPixels = new JTextField[guiConsts.MAX_NUM_COA];

		dblWeight = new Double[guiConsts.MAX_NUM_COA];
		coa = new CenterOfArea[guiConsts.MAX_NUM_COA + 1];

		actualCOAColor = Color.WHITE;

		JLabel lb = new JLabel("Col.");
		lb.setBounds(x1, h0 + yp*h1, 30, h);
		add(lb);

		lb = new JLabel("Weight");
		lb.setBounds(x2, h0 + yp*h1, 50, h);
		add(lb);

		lb = new JLabel("Center");
		lb.setBounds(x3, h0 + yp*h1, w3, h);
		add(lb);

		lb = new JLabel("Pixels");
		lb.setBounds(x4, h0 + yp*h1, 40, h);
		add(lb);

		int i;
		for (i=0; i < guiConsts.MAX_NUM_COA; ++i) {
			++yp;

			cbSelectedCogColor[i] = new JCheckBox();
			cbSelectedCogColor[i].setBounds(x0, h0 + yp*h1, w0, h);
			add(cbSelectedCogColor[i]);

			tfCogColor[i] = new JTextField();
			tfCogColor[i].setBounds(x1, h0 + yp*h1, w1, h);
			tfCogColor[i].setBackground(Color.white);
			// The clicked field's background becomes the colour that cmdSetCenterOfArea later
			// searches for, so the background itself holds the selection.
			tfCogColor[i].addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent arg0) {
					arg0.getComponent().setBackground(actualCOAColor);
				}
				public void mouseEntered(MouseEvent arg0) {}
				public void mouseExited(MouseEvent arg0) {}
				public void mousePressed(MouseEvent arg0) {}
				public void mouseReleased(MouseEvent arg0) {}
			});
			tfCogColor[i].setEditable(false);
			add(tfCogColor[i]);

			tfWeight[i] = new JTextField("1.0");
			tfWeight[i].setBounds(x2, h0 + yp*h1, w2, h);
			add(tfWeight[i]);
			// Matches the field's initial text, so the weight is 1.0 until the user changes it.
			dblWeight[i] = 1.0;

			tfCogCoords[i] = new JTextField();
			tfCogCoords[i].setBounds(x3, h0 + yp*h1, w3, h);
			tfCogCoords[i].setBackground(Color.white);
			tfCogCoords[i].setEditable(false);
			add(tfCogCoords[i]);

			tfNumPixels[i] = new JTextField();
			tfNumPixels[i].setBounds(x4, h0 + yp*h1, w3, h);
			tfNumPixels[i].setBackground(Color.white);
			tfNumPixels[i].setEditable(false);
			add(tfNumPixels[i]);
		}

		++yp;
		cbSelectedCogColor[guiConsts.MAX_NUM_COA] = new JCheckBox();
		cbSelectedCogColor[guiConsts.MAX_NUM_COA].setBounds(x0, h0 + yp*h1, w0, h);
		add(cbSelectedCogColor[guiConsts.MAX_NUM_COA]);

		lb = new JLabel("Total");
		lb.setBounds(x2, h0 + yp*h1, w2, h);
		add(lb);

		tfCogCoordTotal = new JTextField();
		tfCogCoordTotal.setBounds(x3, h0 + yp*h1, w3, h);
		tfCogCoordTotal.setBackground(Color.white);
		tfCogCoordTotal.setEditable(false);
		add(tfCogCoordTotal);

		++yp;
		++yp;
		butSetCenterOfArea = new JButton("Calculate");
		butSetCenterOfArea.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CenterOfAreaPanel.this.cmdSetCenterOfArea();
			}
		});
		// Spans from the centre column to the end of the pixel column: 190 + 80 - 105 = 165 pixels
		// wide.
		butSetCenterOfArea.setBounds(x3, h0 + yp*h1, x4 + w4 - x3, h1);
		add(butSetCenterOfArea);

		cbSelectedCogColor[0].setSelected(true);
	}

	/**
	 * Berechnet die Flächenzentren der gewählten Farben und lässt sie zeichnen.
	 */
	public void cmdSetCenterOfArea() {
		// Returns with every field unchanged when the draw panel has no image.
		BufferedImage image = imageDrawPanel.getClonedImage();
		if (image == null) return;
		raster = convertTo2D(image);

		// Cleared first so that only this run's centres are drawn.
		imageDrawPanel.getCentersOfArea().clear();
		// Unchecked rows get a fresh CenterOfArea with area and weight 0, so they add nothing to
		// the weighted total.
		for (int i=0; i < guiConsts.MAX_NUM_COA; ++i) {
			if (cbSelectedCogColor[i].isSelected()) {
				// Matches the whole ARGB int, so a pixel that differs in any channel, alpha
				// included, is not counted.
				coa[i] = calculateCenterOfArea(raster, tfCogColor[i].getBackground());
				coa[i].setColorToDraw(tfCogColor[i].getBackground());
				coa[i].setEnabled(true);
				imageDrawPanel.getCentersOfArea().add(coa[i]);
				tfCogCoords[i].setText("X: " + coa[i].getX() + " Y: " + coa[i].getY());
				tfNumPixels[i].setText("" + coa[i].getArea());
				
				String str = tfWeight[i].getText();
				// On a bad number the dialog is shown and this row keeps the weight 0 of its fresh
				// CenterOfArea, so it drops out of the total. dblWeight keeps its earlier value.
				try {
					dblWeight[i] =  Double.valueOf(str);
					coa[i].setWeight(dblWeight[i]);
				}
				catch (NumberFormatException exc) {
					JOptionPane.showMessageDialog(
							this,
							"The weight " + str + " is not a valid value.",
							"Number Format Error", JOptionPane.ERROR_MESSAGE
					);
				}
			} else
				coa[i] = new CenterOfArea();
		}
		
		// The total is built from every row's current coa entry. Its area is left at 0.
		if (cbSelectedCogColor[guiConsts.MAX_NUM_COA].isSelected()) {
			CenterOfArea coa_total = calculateTotalCenterOfArea(coa);
			coa_total.setTotal(true);
			imageDrawPanel.getCentersOfArea().add(coa_total);
			tfCogCoordTotal.setText("X: " + coa_total.getX() + " Y: " + coa_total.getY());
		} else
			tfCogCoordTotal.setText("");
		
		imageDrawPanel.repaint();
		
	}

	public void setActualCOAColor(Color color) {
		actualCOAColor = color;
	}
	
	public void setImage(BufferedImage im) {
		image = im;
		raster = convertTo2D(image);
	}

	/**
	 * Scales every weight by the largest one and then averages positions weighted by area times
	 * scaled weight. Example: area 100 at x 10 with weight 1, and area 50 at x 40 with weight 2,
	 * give scaled areas 50 and 50, so x = 2500 / 100 = 25. If every weight is 0, the scaled
	 * weights become NaN, the area > 0 test fails and the result is 0,0.
	 */
	private CenterOfArea calculateTotalCenterOfArea(CenterOfArea coas[]) {
		CenterOfArea coa_total = new CenterOfArea();
		
		// Suche maximales Gewicht.
		double maxWeight = coas[0].getWeight();
		int len = coas.length - 1;
		for (int i=0; i < len; ++i) {
			double weight = coas[i].getWeight();
			if (weight > maxWeight)
				maxWeight = weight;
		}
		
		double y = 0;
		double x = 0;
		double area = 0;
		for (int i=0; i < len; ++i) {
			double weight = coas[i].getWeight();
			double scaledWeight = weight / maxWeight;
			double scaledArea = coas[i].getArea() * scaledWeight;
			area += scaledArea;
			x += coas[i].getX() * scaledArea;
			y += coas[i].getY() * scaledArea;
		}
		
		int xm, ym;
		if (area > 0.) {
			xm = (int) Math.round(x / area);
			ym = (int) Math.round(y / area); 
		}
		else {
			xm = 0;
			ym = 0;
		}
		coa_total.setX(xm);
		coa_total.setY(ym);
		return coa_total;
	}
	
	/**
	 * Berechnet Mittelpunkt und Anzahl aller Pixel der gegebenen Farbe.
	 */
	private CenterOfArea calculateCenterOfArea(Rastered2DImage raster, Color color) {
		// Sums the coordinates of matching pixels in ints and divides by the count. Pixels at
		// (2,3) and (4,5) give centre (3,4) and area 2. With no match, or a null raster, the
		// result is 0,0 with area 0.
		int xm = 0, ym = 0;
		int count = 0;
		int rgbValue = color.getRGB();
		CenterOfArea coa = new CenterOfArea();
		coa.setArea(0);
		coa.setX(0);
		coa.setY(0);
		if (raster == null) return coa;

		for (int y=0; y < raster.height; ++y)
			for (int x=0; x < raster.width; ++x)
				if (raster.raster[y][x] == rgbValue) {
					xm += x;
					ym += y;
					++count;
				}
		if (count > 0) {
			// The float division gives the rounded mean instead of truncating it.
			xm = Math.round((float) xm / count);
			ym = Math.round((float) ym / count);
		}

		coa.setArea(count);
		coa.setX(xm);
		coa.setY(ym);

		return coa;
	}
	
	
	/**
	 * Konvertiert ein Bild in ein zweidimensionales Feld, was den Zugriff auf dessen
	 * Pixelinhalt deutlich beschleunigt.
	 */
	private Rastered2DImage convertTo2D(BufferedImage image) {
		// Copies each pixel once with getRGB into a row-major array, indexed [y][x], which the
		// search loop reads directly.
		Rastered2DImage raster = new Rastered2DImage();

		int width = image.getWidth();
		int height = image.getHeight();
		raster.width = width;
		raster.height = height;
		raster.raster = new int[height][width];
		
		for (int y=0; y < height; ++y)
			for (int x=0; x < width; ++x)
				raster.raster[y][x] = image.getRGB(x, y);
		
		return raster;
	}

	/**
	 * Pixel array plus its dimensions; width and height bound the loops in calculateCenterOfArea.
	 */
	private class Rastered2DImage {
		public int raster[][];
		public int width = 0;
		public int height = 0;
	}
}
