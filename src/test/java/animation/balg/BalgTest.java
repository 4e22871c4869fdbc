package animation.balg;

import static gui.SwingTestSupport.button;
import static gui.SwingTestSupport.findAll;
import static gui.SwingTestSupport.onEdt;
import static gui.SwingTestSupport.openDialog;
import static gui.SwingTestSupport.run;
import static gui.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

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
		int before = onEdt(() -> table.getRowCount());

		run(() -> dialog.butSchritt.doClick());
		waitFor("one more row", () -> table.getRowCount() == before + 1);
		run(() -> dialog.butSchritt.doClick());
		waitFor("two more rows", () -> table.getRowCount() == before + 2);
		double t1 = Double.parseDouble(onEdt(() -> (String) table.getValueAt(before, 0)).replace(',', '.'));
		double t2 = Double.parseDouble(onEdt(() -> (String) table.getValueAt(before + 1, 0)).replace(',', '.'));
		assertEquals(0.01, t2 - t1, 1e-9);

		run(() -> dialog.butReset.doClick());
		Thread.sleep(300);
		assertEquals(0, (int) onEdt(() -> table.getRowCount()));
		run(() -> {
			button(dialog, "Beenden").doClick();
			frame.dispose();
		});
	}
}
