package imaging;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Schreibt ein animiertes GIF Bild für Bild über den GIF-Writer von javax.imageio.
 * Den Ausgabestrom schließt der Aufrufer selbst.
 */
public class GifSequenceWriter {

	private ImageWriter gifWriter;

	/**
	 * Metadaten, die jedes Bild erhält: Anzeigedauer und gegebenenfalls die Endlosschleife.
	 */
	private IIOMetadata frameMetadata;

	private boolean closed = false;

	/**
	 * @param out Ausgabestrom der GIF-Datei.
	 * @param imageType Bildtyp der Einzelbilder (BufferedImage.TYPE_...).
	 * @param timeBetweenFramesMS Anzeigedauer jedes Bildes in ms.
	 * @param loopContinuously Ob die Animation endlos wiederholt wird.
	 */
	public GifSequenceWriter(ImageOutputStream out, int imageType, int timeBetweenFramesMS,
			boolean loopContinuously) throws IOException {
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("gif");
		if (!writers.hasNext())
			throw new IOException("No GIF writer available.");
		gifWriter = writers.next();

		frameMetadata = gifWriter.getDefaultImageMetadata(
				ImageTypeSpecifier.createFromBufferedImageType(imageType), null);
		String formatName = frameMetadata.getNativeMetadataFormatName();
		IIOMetadataNode root = (IIOMetadataNode) frameMetadata.getAsTree(formatName);

		// GIF counts the delay in hundredths of a second: 50 ms become 5.
		IIOMetadataNode control = childNode(root, "GraphicControlExtension");
		control.setAttribute("disposalMethod", "none");
		control.setAttribute("userInputFlag", "FALSE");
		control.setAttribute("transparentColorFlag", "FALSE");
		control.setAttribute("transparentColorIndex", "0");
		control.setAttribute("delayTime", Integer.toString(timeBetweenFramesMS / 10));

		if (loopContinuously) {
			// NETSCAPE2.0 block: sub-block 1, then the repeat count 0 (forever) as little-endian
			// short.
			IIOMetadataNode application = new IIOMetadataNode("ApplicationExtension");
			application.setAttribute("applicationID", "NETSCAPE");
			application.setAttribute("authenticationCode", "2.0");
			application.setUserObject(new byte[] { 1, 0, 0 });
			childNode(root, "ApplicationExtensions").appendChild(application);
		}
		frameMetadata.setFromTree(formatName, root);

		gifWriter.setOutput(out);
		gifWriter.prepareWriteSequence(null);
	}

	/**
	 * Hängt ein Bild an die Sequenz an.
	 */
	public void writeToSequence(RenderedImage img) throws IOException {
		if (closed)
			throw new IOException("GIF sequence is already closed.");
		gifWriter.writeToSequence(new IIOImage(img, null, frameMetadata), null);
	}

	/**
	 * Beendet die Sequenz; weitere Aufrufe tun nichts.
	 */
	public void close() throws IOException {
		if (closed)
			return;
		closed = true;
		gifWriter.endWriteSequence();
	}

	/**
	 * Liefert den Kindknoten mit diesem Namen und legt ihn an, wenn es ihn noch nicht gibt.
	 */
	private static IIOMetadataNode childNode(IIOMetadataNode parent, String name) {
		for (int i = 0; i < parent.getLength(); i++)
			if (parent.item(i).getNodeName().equals(name))
				return (IIOMetadataNode) parent.item(i);
		IIOMetadataNode node = new IIOMetadataNode(name);
		parent.appendChild(node);
		return node;
	}
}
