/*
 * Checks DecimalField's clamping and parsing, and which files ImageFilter accepts, without opening
 * a window.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiRulesTest {

	@Test
	void decimalFieldKeepsItsValueWithinLimitsAndIgnoresNonNumbers() {
		DecimalField field = new DecimalField(0.0, 2);
		field.setLimits(0.1, 2);
		field.setValue(1.5);
		String shown = field.getText();

		// "7" is clamped to the upper limit 2, and the field then shows that value with two
		// digits.
		field.setText("7");
		assertEquals(2.0, field.getValue());
		assertEquals(new DecimalField(2.0, 2).getText(), field.getText());
		field.setText("-3");
		assertEquals(0.1, field.getValue());
		field.setText("abc");
		assertEquals(0.1, field.getValue());
		// Parsing stops before "abc", so the text is rejected as a whole and 0.1 stays.
		field.setText("1.5abc");
		assertEquals(0.1, field.getValue());

		field.setText(shown);
		assertEquals(1.5, field.getValue());
		assertEquals(shown, field.getText());
	}

	@Test
	void imageFilterTakesImageExtensionsInAnyCaseAndDirectories(@TempDir Path dir) {
		ImageFilter filter = new ImageFilter();
		assertTrue(filter.accept(dir.toFile()));
		assertTrue(filter.accept(new File("wheel.GIF")));
		assertTrue(filter.accept(new File("photo.Jpeg")));
		assertFalse(filter.accept(new File("notes.txt")));
		// A name that is only "gif" has no dot before the extension.
		assertFalse(filter.accept(new File("gif")));
	}
}
