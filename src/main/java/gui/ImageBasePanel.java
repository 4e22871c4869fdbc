package gui;

import javax.swing.JPanel;

/**
 * Inhalt des Hauptfensters: links das Zeichenpanel mit dem Bild, rechts davon legt
 * MainFrame die Werkzeugpaneele ab.
 */
public class ImageBasePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private ImageDrawPanel imageDrawPanel;

	public ImageBasePanel() {
		// Absolute layout like the tool panels; the draw panel sits at (10, 10).
		setLayout(null);
		imageDrawPanel = new ImageDrawPanel();
		imageDrawPanel.setBounds(10, 10, guiConsts.imageDrawPanelWidth, guiConsts.imageDrawPanelHeight);
		add(imageDrawPanel);
	}

	public ImageDrawPanel getImageDrawPanel() {
		return imageDrawPanel;
	}
}
