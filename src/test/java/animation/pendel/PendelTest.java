/*
 * Opens each pendulum dialog from the main frame menu, starts it and checks the first table rows
 * against values worked out by hand. open must run first in each test, because it sets frame,
 * dialog, table and fields, which close uses afterwards to press Beenden and dispose the frame.
 */
package animation.pendel;

import static gui.SwingTestSupport.button;
import static gui.SwingTestSupport.findAll;
import static gui.SwingTestSupport.onEdt;
import static gui.SwingTestSupport.openDialog;
import static gui.SwingTestSupport.run;
import static gui.SwingTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import gui.DecimalField;
import gui.MainFrame;

class PendelTest {

	MainFrame frame;
	DlgPendel dialog;
	JTable table;
	List<DecimalField> fields;

	@AfterEach
	void close() throws Exception {
		run(() -> {
			button(dialog, "Beenden").doClick();
			frame.dispose();
		});
	}

	private void open(String menuText) throws Exception {
		frame = onEdt(() -> new MainFrame());
		dialog = openDialog(frame, menuText, DlgPendel.class);
		table = findAll(dialog, JTable.class).get(0);
		fields = findAll(dialog, DecimalField.class);
	}

	private String cell(int row, int col) throws Exception {
		return onEdt(() -> (String) table.getValueAt(row, col));
	}

	@Test
	void mathematischesPendelTabulatesItsStepsFromTheFields() throws Exception {
		open("Mathematisches Pendel");
		run(() -> {
			// The texts come from DecimalField itself, so they are in the locale format that
			// getValue parses; a bare "1.5" is not wholly parsed where the decimal sign is a
			// comma.
			fields.get(1).setText(new DecimalField(1.5, 3).getText());
			fields.get(2).setText(new DecimalField(30, 3).getText());
			button(dialog, "Start").doClick();
		});
		waitFor("two rows", () -> table.getRowCount() >= 2);

		// One semi-implicit Euler step of 0.05 s with g = 9.81, L = 1.5 and phi = 30 degrees.
		double phi = Math.toRadians(30);
		// With g/L = 6.54 and sin 30° = 0.5, w = -6.54 * 0.5 * 0.05 = -0.1635 rad/s; the angle is
		// then advanced with this new w: 30° - 0.468° = 29.532°, and the speed is -9.368°/s.
		double w = -(9.81 / 1.5) * Math.sin(phi) * 0.05;
		assertEquals(List.of(f(0), f(30), f(0)), List.of(cell(0, 0), cell(0, 1), cell(0, 2)));
		assertEquals(List.of(f(0.05), f(Math.toDegrees(phi + w * 0.05)), f(Math.toDegrees(w))),
				List.of(cell(1, 0), cell(1, 1), cell(1, 2)));

		// Ctrl+C on two selected rows copies them tab-separated, one line a row.
		String expected = onEdt(() -> {
			// Stopping first keeps new rows from arriving while the two rows are selected and
			// copied.
			button(dialog, "Stop").doClick();
			table.setRowSelectionInterval(0, 1);
			// The action bound to Ctrl+C is looked up on the table and run directly, without a key
			// event.
			table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK))
					.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "Copy"));
			StringBuilder rows = new StringBuilder();
			for (int r = 0; r < 2; r++)
				rows.append(table.getValueAt(r, 0)).append('\t').append(table.getValueAt(r, 1)).append('\t')
						.append(table.getValueAt(r, 2)).append('\n');
			return rows.toString();
		});
		assertEquals(expected, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void mechanischesPendelShowsThePeriodOfTheRod() throws Exception {
		open("Mechanisches Pendel");
		run(() -> button(dialog, "Start").doClick());
		waitFor("two rows", () -> table.getRowCount() >= 2);

		// A rod of 0.4 kg and 1 m about its end: I = M*L^2/3, T = 2*pi*sqrt(I / (M*g*L/2)).
		double i = Double.parseDouble(cell(0, 6).replace(',', '.'));
		assertEquals(0.4 / 3, i, 0.005);
		// With the field defaults, I = 0.4 / 3 = 0.133 kg m², so T = 2π sqrt(0.133 / 1.962) ≈ 1.64
		// s, which field 3 must show.
		double period = onEdt(() -> fields.get(3).getValue());
		assertEquals(2 * Math.PI * Math.sqrt(i / (0.4 * 9.81 * 0.5)), period, 0.01);
	}

	private static String f(double value) {
		// Three decimals in the default locale, the text that the table cells are compared
		// against.
		return String.format("%.3f", value);
	}
}
