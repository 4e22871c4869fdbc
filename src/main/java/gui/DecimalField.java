package gui;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JTextField;

/**
 * Eingabefeld für eine Zahl mit fester Anzahl Nachkommastellen und optionalen Grenzen.
 */
public class DecimalField extends JTextField {
	private static final long serialVersionUID = 1L;

	private NumberFormat format;
	private double value;
	private double minValue = Double.NEGATIVE_INFINITY;
	private double maxValue = Double.POSITIVE_INFINITY;

	public DecimalField(double value, int fractionDigits) {
		format = NumberFormat.getNumberInstance();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(fractionDigits);
		format.setMaximumFractionDigits(fractionDigits);
		setValue(value);
	}

	public void setLimits(double minValue, double maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setValue(double value) {
		this.value = value;
		setText(format.format(value));
	}

	/**
	 * @return Die Zahl im Feld, auf die Grenzen beschränkt; ist der Text keine Zahl, der letzte
	 * Wert. Das Feld zeigt danach den zurückgegebenen Wert.
	 */
	public double getValue() {
		String text = getText().trim();
		ParsePosition pos = new ParsePosition(0);
		Number number = format.parse(text, pos);
		if (number != null && pos.getIndex() == text.length())
			value = Math.min(Math.max(number.doubleValue(), minValue), maxValue);
		setValue(value);
		return value;
	}
}
