/*
 * Writes three solid-colour frames through GifSequenceWriter, closes it, then reads the file back
 * with ImageIO to check the frame count, the last frame's colour, the delay and the looping block.
 * Only after the writer is closed is the output stream closed.
 */
package imaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GifSequenceWriterTest {

	@Test
	void framesAreWrittenAsALoopingGifAndNotAfterClose(@TempDir Path dir) throws Exception {
		File file = dir.resolve("rad.gif").toFile();
		ImageOutputStream output = new FileImageOutputStream(file);
		// As PanelBalgParameter and PanelSpiralradParameter open it.
		GifSequenceWriter writer = new GifSequenceWriter(output, BufferedImage.TYPE_INT_RGB, 50, true);
		BufferedImage frame = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		// One image is repainted on each pass, so writeToSequence must encode its pixels at call
		// time for the three frames to differ.
		for (Color color : new Color[] { Color.RED, Color.GREEN, Color.BLUE }) {
			Graphics g = frame.getGraphics();
			g.setColor(color);
			g.fillRect(0, 0, 40, 30);
			writer.writeToSequence(frame);
		}
		writer.close();
		assertThrows(IOException.class, () -> writer.writeToSequence(frame));
		output.close();

		try (ImageInputStream input = ImageIO.createImageInputStream(file)) {
			ImageReader reader = ImageIO.getImageReaders(input).next();
			reader.setInput(input);
			assertEquals(3, reader.getNumImages(true));
			// Frame index 2 is the third colour, blue; (20, 15) is the centre of the 40×30 frame.
			assertEquals(Color.BLUE.getRGB(), reader.read(2).getRGB(20, 15));
			IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0");
			IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
			// GIF delayTime counts hundredths of a second, so the 50 passed above is expected back
			// as 5.
			assertEquals("5", control.getAttribute("delayTime"));
			IIOMetadataNode loop = (IIOMetadataNode) root.getElementsByTagName("ApplicationExtension").item(0);
			assertEquals("NETSCAPE", loop.getAttribute("applicationID"));
			// The NETSCAPE block's bytes are a marker byte followed by the loop count, low byte
			// first; a count of 0 means loop forever.
			assertEquals(0, ((byte[]) loop.getUserObject())[1]);
		}
	}
}
