package gui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Kopiert mit Ctrl+C die markierten Tabellenzellen so in die Zwischenablage, dass sie sich in
 * eine Tabellenkalkulation einfügen lassen: Zellen durch Tabulator getrennt, jede Zeile mit
 * Zeilenumbruch abgeschlossen.
 */
public class ExcelAdapter implements ActionListener {
	private JTable table;

	public ExcelAdapter(JTable table) {
		this.table = table;
		KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK, false);
		table.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
	}

	public void actionPerformed(ActionEvent e) {
		StringBuilder text = new StringBuilder();
		for (int row : table.getSelectedRows()) {
			String separator = "";
			for (int col = 0; col < table.getColumnCount(); col++) {
				if (table.isCellSelected(row, col)) {
					text.append(separator).append(table.getValueAt(row, col));
					separator = "\t";
				}
			}
			text.append("\n");
		}
		StringSelection selection = new StringSelection(text.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
