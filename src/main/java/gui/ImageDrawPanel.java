package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.util.ArrayList;

/**
 * Zeigt das geöffnete (oder zuletzt gedrehte) Bild in Originalgröße ab (0, 0) und darüber
 * die Flächenzentren als Kreuze. Bildkoordinaten sind damit zugleich Panelkoordinaten.
 */
public class ImageDrawPanel extends ImagePanel {
	private static final long serialVersionUID = 1L;

	private BufferedImage image;
	private BufferedImage rotatedImage;
	private ArrayList<CenterOfArea> centersOfArea = new ArrayList<CenterOfArea>();
	private CenterOfAreaPanel centerOfAreaPanel;

	public ImageDrawPanel() {
		setBackground(Color.WHITE);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The picked color keeps its alpha, because calculateCenterOfArea compares full
				// getRGB values.
				BufferedImage shown = getShownImage();
				if (centerOfAreaPanel != null && shown != null
						&& e.getX() < shown.getWidth() && e.getY() < shown.getHeight())
					centerOfAreaPanel.setActualCOAColor(new Color(shown.getRGB(e.getX(), e.getY()), true));
			}
		});
	}

	/**
	 * Neues Bild anzeigen; ein gedrehtes Bild wird verworfen.
	 */
	public void setImage(BufferedImage image) {
		this.image = image;
		rotatedImage = null;
	}

	public void setRotatedImage(BufferedImage rotatedImage) {
		this.rotatedImage = rotatedImage;
	}

	/**
	 * @return Eine neue Kopie des geöffneten (nicht des gedrehten) Bildes, oder null.
	 */
	public BufferedImage getClonedImage() {
		if (image == null) return null;
		ColorModel cm = image.getColorModel();
		return new BufferedImage(cm, image.copyData(null), cm.isAlphaPremultiplied(), null);
	}

	public ArrayList<CenterOfArea> getCentersOfArea() {
		return centersOfArea;
	}

	void setCenterOfAreaPanel(CenterOfAreaPanel centerOfAreaPanel) {
		this.centerOfAreaPanel = centerOfAreaPanel;
	}

	private BufferedImage getShownImage() {
		return rotatedImage != null ? rotatedImage : image;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		BufferedImage shown = getShownImage();
		if (shown != null)
			g.drawImage(shown, 0, 0, this);

		for (CenterOfArea coa : centersOfArea) {
			// The total gets a larger cross with a circle so that it stands out.
			int d = coa.isTotal() ? 8 : 4;
			int x = coa.getX(), y = coa.getY();
			g.setColor(coa.getColorToDraw());
			g.drawLine(x - d, y, x + d, y);
			g.drawLine(x, y - d, x, y + d);
			if (coa.isTotal())
				g.drawOval(x - d, y - d, 2 * d, 2 * d);
		}
	}
}
