/*
 * Drives the GR wheel dialog, opened from the main frame menu, by clicking its Schritt button, and
 * checks the table it fills and the GIF it records. The schritt helper reads the row count,
 * clicks, and waits for exactly one row more, so each step is finished before the next click or
 * assertion. Both tests end by pressing Beenden and disposing the frame.
 */
package animation.balg;

import static gui.SwingTestSupport.button;
import static gui.SwingTestSupport.chooseFile;
import static gui.SwingTestSupport.clickLater;
import static gui.SwingTestSupport.closeMessage;
import static gui.SwingTestSupport.findAll;
import static gui.SwingTestSupport.gifFrames;
import static gui.SwingTestSupport.onEdt;
import static gui.SwingTestSupport.openDialog;
import static gui.SwingTestSupport.run;
import static gui.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import gui.MainFrame;

class BalgTest {

	@Test
	void schrittAddsOneRowPerStepAndResetEmptiesTheTable() throws Exception {
		MainFrame frame = onEdt(() -> new MainFrame());
		DlgBalgPhysikalischeDaten dialog = openDialog(frame, "Modell GR Rad #305", DlgBalgPhysikalischeDaten.class);
		JTable table = findAll(dialog, JTable.class).get(0);
		// The first paint only sets the wheel up.
		waitFor("first paint", () -> findAll(dialog, PanelBalg.class).get(0).isShowing());
		Thread.sleep(300);
		// Rows may already be there from the setup, so the new steps are read at index before and
		// before + 1.
		int before = onEdt(() -> table.getRowCount());

		schritt(dialog, table);
		schritt(dialog, table);
		// The cells hold text that may carry a decimal comma, which becomes a point before
		// parsing.
		double t1 = Double.parseDouble(onEdt(() -> (String) table.getValueAt(before, 0)).replace(',', '.'));
		double t2 = Double.parseDouble(onEdt(() -> (String) table.getValueAt(before + 1, 0)).replace(',', '.'));
		// Two consecutive steps lie 0.01 apart in the first column; the tolerance only absorbs
		// floating-point rounding.
		assertEquals(0.01, t2 - t1, 1e-9);

		run(() -> dialog.butReset.doClick());
		Thread.sleep(300);
		assertEquals(0, (int) onEdt(() -> table.getRowCount()));
		run(() -> {
			button(dialog, "Beenden").doClick();
			frame.dispose();
		});
	}

	private void schritt(DlgBalgPhysikalischeDaten dialog, JTable table) throws Exception {
		int rows = onEdt(() -> table.getRowCount());
		run(() -> dialog.butSchritt.doClick());
		waitFor("one more row", () -> table.getRowCount() == rows + 1);
	}

	@Test
	void gifHoldsTheStepsWhileRecordingAndAClosedOverwritePromptKeepsTheFile(@TempDir Path dir) throws Exception {
		File gif = dir.resolve("GR-Rad-305.gif").toFile();
		MainFrame frame = onEdt(() -> new MainFrame());
		DlgBalgPhysikalischeDaten dialog = openDialog(frame, "Modell GR Rad #305", DlgBalgPhysikalischeDaten.class);
		JTable table = findAll(dialog, JTable.class).get(0);
		// The first button inside the parameter panel both starts and ends the GIF recording.
		JButton gifButton = findAll(findAll(dialog, PanelBalgParameter.class).get(0), JButton.class).get(0);
		waitFor("first paint", () -> findAll(dialog, PanelBalg.class).get(0).isShowing());
		Thread.sleep(300);

		// clickLater lets the test go on to pick the file in the chooser that the click opens.
		clickLater(gifButton);
		chooseFile(gif);
		schritt(dialog, table);
		schritt(dialog, table);
		run(() -> gifButton.doClick());
		// A step after the end is not written.
		schritt(dialog, table);
		// Only the two steps between the first and the second click become frames in the file.
		assertEquals(2, gifFrames(gif));

		byte[] written = Files.readAllBytes(gif.toPath());
		clickLater(gifButton);
		chooseFile(gif);
		// Choosing the same file again brings up a message; once it is closed, a further step
		// leaves the file byte for byte as it was.
		closeMessage();
		schritt(dialog, table);
		assertArrayEquals(written, Files.readAllBytes(gif.toPath()));
		run(() -> {
			button(dialog, "Beenden").doClick();
			frame.dispose();
		});
	}
}
