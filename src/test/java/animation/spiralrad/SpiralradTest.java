/*
 * Checks the spiral wheel dialog by what it paints: screen grabs of the spiral panel are scanned
 * for blue water and for dark pixels, a GIF is recorded and its overwrite prompt closed, and a
 * Spirale is drawn straight into an image to check its lowest points. The screen tests need a real
 * display, since the grab uses Robot and the panel's position on screen.
 */
package animation.spiralrad;

import static gui.SwingTestSupport.button;
import static gui.SwingTestSupport.chooseFile;
import static gui.SwingTestSupport.clickLater;
import static gui.SwingTestSupport.closeMessage;
import static gui.SwingTestSupport.findAll;
import static gui.SwingTestSupport.gifFrames;
import static gui.SwingTestSupport.onEdt;
import static gui.SwingTestSupport.openDialog;
import static gui.SwingTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import gui.DecimalField;
import gui.MainFrame;

class SpiralradTest {

	/** What the spiral panel shows on screen after the step just asked for is painted. */
	private BufferedImage screen(PanelSpiralrad panel) throws Exception {
		// The two empty runs let the repaint queued by the step be handled first; sync and the
		// sleep let the drawing reach the screen before it is grabbed.
		run(() -> {});
		run(() -> {});
		Toolkit.getDefaultToolkit().sync();
		Thread.sleep(300);
		// The panel's bounds in screen coordinates, so the grab covers just the panel;
		// getLocationOnScreen needs the panel to be showing.
		Rectangle bounds = onEdt(() -> new Rectangle(panel.getLocationOnScreen(), panel.getSize()));
		return new Robot().createScreenCapture(bounds);
	}

	/** Counts the pixels of one kind, leaving out the blue and yellow axis lines through (220, 220). */
	private int count(BufferedImage image, boolean water) {
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++) {
				// Skips a band 5 px wide, 218 to 222, around row 220 and around column 220.
				if (Math.abs(y - 220) < 3 || Math.abs(x - 220) < 3) continue;
				Color c = new Color(image.getRGB(x, y));
				// A water pixel, whose blue is above 200, can never count as dark, because dark
				// needs all three channels below 100.
				boolean blue = c.getBlue() > 200 && c.getRed() < 60 && c.getGreen() < 60;
				boolean dark = c.getRed() < 100 && c.getGreen() < 100 && c.getBlue() < 100;
				if (water ? blue : dark) n++;
			}
		return n;
	}

	@Test
	void schrittDrawsSpiralsWithWaterAndSetParamDrawsTheChangedWheel() throws Exception {
		MainFrame frame = onEdt(() -> new MainFrame());
		DlgSpiralradPhysikalischeDaten dialog = openDialog(frame, "Multispiralrad #443", DlgSpiralradPhysikalischeDaten.class);
		PanelSpiralrad panel = findAll(dialog, PanelSpiralrad.class).get(0);
		assertTrue(onEdt(() -> findAll(dialog, JTable.class).get(0).isShowing()));

		run(() -> dialog.butSchritt.doClick());
		BufferedImage twelve = screen(panel);
		// A single step is enough to show more than 100 water pixels.
		assertTrue(count(twelve, true) > 100);

		run(() -> {
			// Field 4 is set to 1 and applied; the redrawn wheel must then show fewer than half of
			// the first grab's dark pixels.
			findAll(dialog, DecimalField.class).get(4).setText("1");
			button(dialog, "Set Param.").doClick();
		});
		BufferedImage one = screen(panel);
		assertTrue(count(one, false) < count(twelve, false) / 2);

		run(() -> {
			button(dialog, "Beenden").doClick();
			frame.dispose();
		});
	}

	@Test
	void aClosedOverwritePromptKeepsTheFileAndBeendenFinishesTheGif(@TempDir Path dir) throws Exception {
		// gif takes the overwrite case, and other takes the recording that Beenden has to end.
		File gif = dir.resolve("Spiralrad-443.gif").toFile(), other = dir.resolve("other.gif").toFile();
		MainFrame frame = onEdt(() -> new MainFrame());
		DlgSpiralradPhysikalischeDaten dialog = openDialog(frame, "Multispiralrad #443", DlgSpiralradPhysikalischeDaten.class);
		PanelSpiralrad panel = findAll(dialog, PanelSpiralrad.class).get(0);
		JButton gifButton = findAll(findAll(dialog, PanelSpiralradParameter.class).get(0), JButton.class).get(0);

		clickLater(gifButton);
		chooseFile(gif);
		run(() -> dialog.butSchritt.doClick());
		screen(panel);
		run(() -> gifButton.doClick());
		byte[] written = Files.readAllBytes(gif.toPath());

		clickLater(gifButton);
		chooseFile(gif);
		// With the message closed, another step leaves the first recording's bytes unchanged.
		closeMessage();
		run(() -> dialog.butSchritt.doClick());
		screen(panel);
		assertArrayEquals(written, Files.readAllBytes(gif.toPath()));

		// This recording is never ended by the button; after Beenden the file holds its one step
		// as one frame.
		clickLater(gifButton);
		chooseFile(other);
		run(() -> dialog.butSchritt.doClick());
		screen(panel);
		run(() -> {
			button(dialog, "Beenden").doClick();
			frame.dispose();
		});
		assertEquals(1, gifFrames(other));
	}

	@Test
	void tiefstePunkteLieOnTheSpiralAfterZeichne() {
		// The wheel's default values: radii 0 and 200, 0.2 turns, 500 pixels of water; its fourth
		// spiral, at 180 + 3 * 30 degrees, holds water.
		Point zentrum = new Point(220, 220);
		Spirale spirale = new Spirale(0, 200, zentrum, zentrum, 0.2, 500);
		// Before zeichne has run, no lowest points are known.
		assertTrue(spirale.getTiefstePunkte().isEmpty());

		// A white ground lets the black spiral and the blue water be told apart pixel by pixel.
		BufferedImage image = new BufferedImage(440, 440, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 440, 440);
		spirale.zeichne(g, Math.toRadians(270));

		Vector<Point> punkte = spirale.getTiefstePunkte();
		assertFalse(punkte.isEmpty());
		for (Point p : punkte) {
			// Each lowest point lies on a spiral pixel.
			assertEquals(Color.BLACK.getRGB(), image.getRGB(p.x, p.y), "spiral pixel at " + p);
			// Water is filled upward from the low point.
			assertEquals(Color.BLUE.getRGB(), image.getRGB(p.x + 1, p.y - 1), "water above " + p);
		}
	}
}
