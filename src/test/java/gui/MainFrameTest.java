/*
 * Opens PNG images of coloured blocks in a real main frame, picks colours by synthetic clicks on
 * the draw panel, and checks the centres, areas and weighted total that the Center of Area panel
 * computes, the mark drawn on the image, and the rotate panel. open sets frame, fields and boxes
 * for each test, and close disposes the frame.
 */
package gui;

import static gui.SwingTestSupport.findAll;
import static gui.SwingTestSupport.onEdt;
import static gui.SwingTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrameTest {

	@TempDir
	Path dir;

	MainFrame frame;
	List<JTextField> fields;
	List<JCheckBox> boxes;

	@AfterEach
	void close() throws Exception {
		run(() -> frame.dispose());
	}

	/** A white 200 x 200 image with a red block. */
	private BufferedImage withRedBlock(int x, int y, int width, int height) {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 200);
		g.setColor(Color.RED);
		g.fillRect(x, y, width, height);
		return image;
	}

	/** A red block of 31 x 21 px centred at (25, 40) and a green one of 41 x 71 px at (140, 135). */
	private BufferedImage blocks() {
		// Red spans x 10 to 40 and y 30 to 50, 31 * 21 = 651 px; green spans x 120 to 160 and y
		// 100 to 170, 41 * 71 = 2911 px.
		BufferedImage image = withRedBlock(10, 30, 31, 21);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.GREEN);
		g.fillRect(120, 100, 41, 71);
		return image;
	}

	private void open(BufferedImage image) throws Exception {
		File file = dir.resolve("image.png").toFile();
		// PNG is lossless, so a click on a pixel picks exactly the drawn red or green.
		ImageIO.write(image, "png", file);
		run(() -> {
			frame = new MainFrame();
			frame.setVisible(true);
			frame.openImage(file);
			fields = findAll(frame.centerOfAreaPanel, JTextField.class);
			boxes = findAll(frame.centerOfAreaPanel, JCheckBox.class);
		});
	}

	private void click(Component c, int x, int y) {
		// A MOUSE_CLICKED event with a click count of one at (x, y), dispatched straight to the
		// component.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Picks red into color field 0 and green into color field 1 by clicks on the image. */
	private void pickBothColors() throws Exception {
		run(() -> {
			ImageDrawPanel drawPanel = frame.imageBasePanel.getImageDrawPanel();
			click(drawPanel, 25, 40);
			click(fields.get(0), 5, 5);
			click(drawPanel, 140, 135);
			click(fields.get(4), 5, 5);
			boxes.get(1).setSelected(true);
			boxes.get(3).setSelected(true);
		});
	}

	private CenterOfArea calculate(String weightRed, String weightGreen) throws Exception {
		return onEdt(() -> {
			fields.get(1).setText(weightRed);
			// Fields 1 and 5 take the weights of the two picked colours.
			fields.get(5).setText(weightGreen);
			SwingTestSupport.button(frame.centerOfAreaPanel, "Calculate").doClick();
			List<CenterOfArea> coas = frame.imageBasePanel.getImageDrawPanel().getCentersOfArea();
			// The total is the last entry, after the centre of each colour.
			return coas.get(coas.size() - 1);
		});
	}

	private BufferedImage shown() throws Exception {
		return onEdt(() -> {
			BufferedImage out = new BufferedImage(440, 440, BufferedImage.TYPE_INT_RGB);
			// Painting into an image shows what the panel draws, without a screen grab.
			frame.imageBasePanel.getImageDrawPanel().paint(out.getGraphics());
			return out;
		});
	}

	@Test
	void centerOfAreaOfTwoPickedColorsAndWeightedTotal() throws Exception {
		open(blocks());
		pickBothColors();
		CenterOfArea total = calculate("2", "1");

		List<CenterOfArea> coas = frame.imageBasePanel.getImageDrawPanel().getCentersOfArea();
		assertEquals(3, coas.size());
		assertEquals(List.of(25, 40, 651), List.of(coas.get(0).getX(), coas.get(0).getY(), coas.get(0).getArea()));
		assertEquals(List.of(140, 135, 2911), List.of(coas.get(1).getX(), coas.get(1).getY(), coas.get(1).getArea()));
		// Red counts twice as much: (25*651 + 140*2911/2) / (651 + 2911/2) = 104.5, and y 105.6.
		assertTrue(total.isTotal());
		// x = 104.46 becomes 104 and y = 105.64 becomes 106, so the centre is rounded, not cut
		// off.
		assertEquals(List.of(104, 106), List.of(total.getX(), total.getY()));
		assertEquals("X: 104 Y: 106", fields.get(12).getText());
		// The red centre is marked with the contrast color of red.
		assertEquals(0x807f7f, shown().getRGB(25, 40) & 0xffffff);
	}

	@Test
	void weightedTotalWithoutWeightOrWithOneColor() throws Exception {
		open(blocks());
		pickBothColors();
		CenterOfArea total = calculate("0", "0");
		// With both weights at zero, the total lands at (0, 0).
		assertEquals(List.of(0, 0), List.of(total.getX(), total.getY()));

		run(() -> boxes.get(1).setSelected(false));
		total = calculate("5", "1");
		// With box 1 cleared, the total falls on the red centre, so green no longer counts.
		assertEquals(List.of(25, 40), List.of(total.getX(), total.getY()));
	}

	@Test
	void rotateTurnsTheOpenedImageBy0Then10DegreesAboutTheCenter() throws Exception {
		BufferedImage image = withRedBlock(150, 90, 21, 21);
		open(image);

		run(() -> {
			// The first rotation must leave all 200 x 200 pixels unchanged; only the second one
			// turns the image by 10 degrees about (122, 98).
			frame.rotatePanel.tfCenter.setText("X:122 Y:98");
			frame.rotatePanel.butRotate.doClick();
		});
		BufferedImage shown = shown();
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				assertEquals(image.getRGB(x, y), shown.getRGB(x, y));

		run(() -> {
			frame.rotatePanel.tfCenter.setText("122 98");
			frame.rotatePanel.butRotate.doClick();
		});
		shown = shown();
		AffineTransform turn = AffineTransform.getRotateInstance(Math.toRadians(10), 122, 98);
		// The corners lie 2 px inside the block (x 150 to 170, y 90 to 110), so rounding after the
		// turn still lands on red.
		for (int[] corner : new int[][] { { 152, 92 }, { 168, 92 }, { 152, 108 }, { 168, 108 } }) {
			Point2D p = turn.transform(new Point2D.Double(corner[0], corner[1]), null);
			assertEquals(Color.RED.getRGB(), shown.getRGB((int) Math.round(p.getX()), (int) Math.round(p.getY())));
		}
		// The block's top-left corner (150, 90) moves to about (160.8, 96.7), so (160, 91), which
		// was red before, now lies above the block.
		assertEquals(Color.WHITE.getRGB(), shown.getRGB(160, 91));
	}
}
