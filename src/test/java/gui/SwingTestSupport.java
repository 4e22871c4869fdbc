package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Runs test steps on the Swing thread and finds components. A step that does not return in time
 * (for example because it opened a modal message) closes every dialog and fails the test.
 */
public class SwingTestSupport {

	public static <T> T onEdt(Callable<T> step) throws Exception {
		FutureTask<T> task = new FutureTask<T>(step);
		SwingUtilities.invokeLater(task);
		try {
			return task.get(10, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			SwingUtilities.invokeLater(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog) w.dispose();
			});
			return fail("Swing step did not return; a modal dialog was probably opened");
		}
	}

	public static void run(Runnable step) throws Exception {
		onEdt(() -> { step.run(); return null; });
	}

	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!onEdt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** All components of this type below the container, in the order they were added. */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(findAll((Container) c, type));
		}
		return found;
	}

	public static JButton button(Container root, String text) {
		for (JButton b : findAll(root, JButton.class))
			if (b.getText().equals(text)) return b;
		return fail("no button " + text);
	}

	/** Opens the main window and, through its menu, the named dialog. */
	public static <T extends Window> T openDialog(MainFrame frame, String menuText, Class<T> type) throws Exception {
		return onEdt(() -> {
			frame.setVisible(true);
			JMenuBar bar = frame.getJMenuBar();
			for (int m = 0; m < bar.getMenuCount(); m++)
				for (Component c : bar.getMenu(m).getMenuComponents())
					if (((JMenuItem) c).getText().equals(menuText)) ((JMenuItem) c).doClick();
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			return fail("dialog " + menuText + " not shown");
		});
	}

	/** Presses the button later, so that a modal dialog it opens does not hold up the test. */
	public static void clickLater(JButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The showing dialog that holds a component of this type. */
	private static JDialog showing(Class<? extends Component> type) throws Exception {
		JDialog[] found = new JDialog[1];
		waitFor(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !findAll((JDialog) w, type).isEmpty()) found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	/** Picks this file in the showing file dialog. */
	public static void chooseFile(File file) throws Exception {
		JDialog dialog = showing(JFileChooser.class);
		run(() -> {
			JFileChooser chooser = findAll(dialog, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Closes the showing message with the window's close button instead of an answer. */
	public static void closeMessage() throws Exception {
		JDialog dialog = showing(JOptionPane.class);
		run(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
	}

	/** The number of frames in a finished GIF file, which ends with the trailer byte 0x3B. */
	public static int gifFrames(File file) throws Exception {
		try (ImageInputStream input = ImageIO.createImageInputStream(file)) {
			input.seek(input.length() - 1);
			assertEquals(0x3B, input.read(), "GIF trailer");
			input.seek(0);
			ImageReader reader = ImageIO.getImageReaders(input).next();
			reader.setInput(input);
			return reader.getNumImages(true);
		}
	}
}
