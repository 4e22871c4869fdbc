/*
 * Base for the pendulum parameter panels. It uses absolute positioning and provides helpers that
 * place a label with a DecimalField to its right. Subclasses must build and clear their step
 * table, whose row and column Vectors are kept here.
 */
package animation.pendel;

import gui.DecimalField;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class PanelParameter extends JPanel {
	private static final long serialVersionUID = 1L;

	protected Vector<Vector<String>> rowData;
	protected Vector<String>         columnNames;
	protected final int DF_WIDTH      = 50;
	protected final int DF_HEIGHT     = 22;
	protected final int LB_WIDTH      = 100;
	protected final int LB_HEIGHT     = 22;
	
	
	protected abstract void initTable(JPanel p);
	public abstract void clearTable();
	
	public PanelParameter() {
		this.setLayout(null);
	}
	
	/**
	 * The field starts LB_WIDTH + 10 = 110 px to the right of the label's x. Its limits are
	 * applied before the default value is set.
	 */
	protected void setParameter(JPanel p,DecimalField df, String text,
			                    int x,int y,double value,double minValue, double maxValue) {
		JLabel lb = new JLabel(text);
		p.add(lb);
		lb.setBounds(x, y, LB_WIDTH, LB_HEIGHT);
		p.add(df);
		df.setBounds(x + LB_WIDTH + 10, y, DF_WIDTH, DF_HEIGHT);
		df.setLimits(minValue, maxValue); 
		df.setValue(value);
	}
	
	protected void setDecimalfield(JPanel p,DecimalField df, String text,
			                       int x,int y,int w1,int w2) { 
		JLabel lb = new JLabel(text);
		p.add(lb);
		lb.setBounds(x, y, w1, LB_HEIGHT);
		p.add(df);
		df.setBounds(x + w1 + 10, y, w2, DF_HEIGHT);
	}
}
