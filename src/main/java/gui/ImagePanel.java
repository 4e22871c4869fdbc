package gui;

import javax.swing.JPanel;

/**
 * Gemeinsame Basis der Zeichenpaneele (Bildanzeige und Animationen).
 */
public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;
}
