/*
 * Static helpers draw a printed page onto a Graphics2D whose device units are iResMul times finer
 * than points, with caller coordinates given in millimetres. pntx, pnty, pntw and pnth turn
 * millimetres into device units, while the getString* and getAscent methods turn measured text
 * back into millimetres. Most drawing methods return the next y, so callers can stack items by
 * passing each result into the next call. The Feld, Rahmen, MultipleLines and Tabelle methods draw
 * labelled fields, framed cells, multi-line text and grids, and two shared DecimalFormat objects,
 * set up by init or the constructor, format numbers.
 */
package printing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.Properties;

import javax.swing.JFrame;

public final class PrintUtils extends Component {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all putValue overloads; each call sets the maximum fraction digits before
	 * formatting, so the last caller's setting stays on it.
	 */
	private static DecimalFormat df = new DecimalFormat();
	
	public static int iResMul = 4;
	/**
	 * Device units per millimetre, about 11.34 for iResMul 4. It is computed once at class load,
	 * so a later change to iResMul does not update it or the fonts, while the measuring methods
	 * read iResMul directly.
	 */
	public static double PNT_MM = (iResMul * 72.0 / 25.4);
	
	/**
	 * Point sizes are multiplied by iResMul, so the 12 point title becomes 48 device units to
	 * match the finer grid.
	 */
	public static Font fntTitle = new Font("Helvetica-Bold", Font.PLAIN, 12 * iResMul);
	public static Font fntTitleBold = new Font("Helvetica-Bold", Font.BOLD, 12 * iResMul);
	public static Font fntNormal = new Font("Helvetica", Font.PLAIN, 10 * iResMul);
	public static Font fntNormalBold = new Font("Helvetica-Bold", Font.BOLD, 10 * iResMul);
	public static Font fnt9 = new Font("Helvetica", Font.PLAIN, 9 * iResMul);
	public static Font fnt9Bold = new Font("Helvetica-Bold", Font.BOLD, 9 * iResMul);
	public static Font fntBez = new Font("Helvetica", Font.PLAIN, 10 * iResMul);
	public static Font fntBezBold = new Font("Helvetica", Font.BOLD, 10 * iResMul);
	public static Font fntData = new Font("Helvetica", Font.PLAIN, 8 * iResMul);
	public static Font fntDataBold = new Font("Helvetica", Font.BOLD, 8 * iResMul);

	/**
	 * iPosX is a millimetre offset that pntx multiplies by the truncated PNT_MM (6 * 11 = 66
	 * units). iPosY is added to pnty unscaled, as device units.
	 */
	public static int iPosX = 6;
	public static int iPosY = 1;
	
	public static final int SEITENHOEHE = 297;
	public static final int SEITENBREITE = 210;
	public static final int RAND_OBEN = 15;
	public static final int RAND_UNTEN = 15;

	/**
	 * 180, the page width less 30.
	 */
	public static final int TEXTKOERPER_BREITE = SEITENBREITE - 30;
	public static final int TEXTKOERPER_HOEHE = 262;
	
	public static final int ANZAHL_SEITEN_BERECHNEN = 0;
	public static final int DRUCKEN = 1;

	/**
	 * Set to whole numbers without grouping for Str2Numstr; until init or the constructor runs, it
	 * keeps DecimalFormat defaults.
	 */
	private static DecimalFormat df0 = new DecimalFormat();
	
	public PrintUtils(JFrame frame) {
		super();
		df0.setMaximumFractionDigits(0);
		df0.setMinimumFractionDigits(0);
		df0.setGroupingUsed(false);	
		df0.setDecimalSeparatorAlwaysShown(false);

		df.setMinimumFractionDigits(0);
		df.setGroupingUsed(false);
		df.setDecimalSeparatorAlwaysShown(false);
	}
	
	/**
	 * Applies the same format settings as the constructor, for callers that use only the static
	 * methods; call it before Str2Numstr or putValue.
	 */
	public static void init() {
		df0.setMaximumFractionDigits(0);
		df0.setMinimumFractionDigits(0);
		df0.setGroupingUsed(false);	
		df0.setDecimalSeparatorAlwaysShown(false);

		df.setMinimumFractionDigits(0);
		df.setGroupingUsed(false);
		df.setDecimalSeparatorAlwaysShown(false);
	}
	
	/**
	 * Rounds a numeric string to a whole number with df0, for example "3.7" gives "4". Any string
	 * that Double.valueOf rejects comes back unchanged.
	 */
	public static String Str2Numstr(String strnum) {
		try {
			double dblnum = Double.valueOf(strnum).doubleValue();
			return df0.format(dblnum);
		} catch (Exception e) {
			return strnum;
		}
	}
	
	/**
	 * The margin part truncates PNT_MM before multiplying; for v = 10 the result is 66 + 113 =
	 * 179.
	 */
	public static int pntx(double v) {return iPosX * (int)PNT_MM + (int)(v * PNT_MM);}
	public static int pnty(double v) {return iPosY + (int)(v * PNT_MM);}
	public static int pntw(double v) {return (int)(v * PNT_MM);}
	public static int pnth(double v) {return (int)(v * PNT_MM);}
	
	public static double getStringWidth(Graphics2D g2, String text) {
		FontRenderContext frc = g2.getFontRenderContext();
		Rectangle2D bounds = g2.getFont().getStringBounds(text, frc);
		// Converts device width back to millimetres; a width of 113.4 units at iResMul 4 gives 10
		// mm.
		return ((25.4 * bounds.getWidth()) / (iResMul * 72));
	}

	/**
	 * Measures in the given font, then restores the caller's font so the Graphics2D state is
	 * unchanged.
	 */
	public static double getStringWidth(Graphics2D g2, Font font, String text) {
		Font oldFont = g2.getFont();
		g2.setFont(font);
		FontRenderContext frc = g2.getFontRenderContext();
		Rectangle2D bounds = g2.getFont().getStringBounds(text, frc);
		g2.setFont(oldFont);
		return ((25.4 * bounds.getWidth()) / (iResMul * 72));
	}

	public static double getAscent(Graphics2D g2) {
		// Uses the line metrics of "A" as the ascent for the current font.
		LineMetrics lm = g2.getFont().getLineMetrics("A", g2.getFontRenderContext());
		return (25.4 * lm.getAscent()) / (iResMul * 72);
	}
	
	public static double getStringHeight(Graphics2D g2, String text) {
		FontRenderContext frc = g2.getFontRenderContext();
		Rectangle2D bounds = g2.getFont().getStringBounds(text, frc);
		return ((25.4 * bounds.getHeight()) / (iResMul * 72));
	}

	public static double getStringHeight(Graphics2D g2, Font font, String text) {
		Font oldFont = g2.getFont();
		g2.setFont(font);
		FontRenderContext frc = g2.getFontRenderContext();
		Rectangle2D bounds = g2.getFont().getStringBounds(text, frc);
		g2.setFont(oldFont);
		return ((25.4 * bounds.getHeight()) / (iResMul * 72));
	}

	/**
	 * Draws each edge as a filled bar `thickness` mm wide, leaving the colour black afterwards.
	 */
	public static void drawRect(Graphics2D g2, double x, double y, double w, double h, double thickness) {
		Font oldFont = g2.getFont();
		
		g2.setColor(Color.BLACK);
		g2.fillRect(pntx(x), pnty(y), pntw(w), pnth(thickness));
		g2.fillRect(pntx(x), pnty(y + h), pntw(w), pnth(thickness));
		g2.fillRect(pntx(x), pnty(y), pntw(thickness), pnth(h));
		// The right bar is h + thickness tall so it also fills the bottom-right corner below the
		// bottom bar.
		g2.fillRect(pntx(x + w), pnty(y), pntw(thickness), pnth(h + thickness));
		
		g2.setFont(oldFont);
	}
	
	/**
	 * Draws label, dimension and item at fixed column positions in fntNormal and returns y
	 * advanced by one text line height in millimetres.
	 */
	public static double Feld(Graphics2D g2, double xlabel, double y, String label, 
			double xdim, String dim, double xitem, String item) {
		g2.setFont(fntNormal);
		g2.drawString(label, pntx(xlabel), pnty(y));
		g2.drawString(dim, pntx(xdim), pnty(y));
		// The colon always sits 3 mm left of the item column.
		g2.drawString(":", pntx(xitem - 3), pnty(y));
		g2.drawString(item, pntx(xitem), pnty(y));
		return y + getStringHeight(g2, label + dim + ":" + item);
	}

	public static double Feld_dim_rb(Graphics2D g2, double xlabel, double y, String label, 
			double xdim, String dim, double xitem, String item) {
		g2.setFont(fntNormal);
		g2.drawString(label, pntx(xlabel), pnty(y));
		// Right-aligns the dimension so its text ends at xdim.
		double width = getStringWidth(g2, dim);
		g2.drawString(dim, pntx(xdim - width), pnty(y));
		g2.drawString(":", pntx(xitem - 3), pnty(y));
		g2.drawString(item, pntx(xitem), pnty(y));
		return y + getStringHeight(g2, label + dim + ":" + item);
	}

	public static double Feld(Graphics2D g2, double xlabel, double y, String label, 
			double xitem, String item) {
		g2.setFont(fntNormal);
		g2.drawString(label, pntx(xlabel), pnty(y));
		g2.drawString(":", pntx(xitem - 3), pnty(y));
		g2.drawString(item, pntx(xitem), pnty(y));
		return y + getStringHeight(g2, label + ":" + item);
	}

	/**
	 * Draws in whatever font the caller last set.
	 */
	public static double Feld(Graphics2D g2, double x, double y, String text) {
		g2.drawString(text, pntx(x), pnty(y));
		return y + getStringHeight(g2, text);
	}
	
	public static double Feld(Graphics2D g2, double x, double y, String text, Font fnt, String pos) {
		Font oldFont = g2.getFont();
		
		g2.setFont(fnt);
		double width = getStringWidth(g2, text);
		
		// A pos other than "left", "center" or "right" draws nothing, but the height is still
		// returned.
		if (pos.compareTo("left") == 0) 
			g2.drawString(text, pntx(x), pnty(y));
		if (pos.compareTo("center") == 0) 
			g2.drawString(text, pntx(x - width / 2), pnty(y));
		if (pos.compareTo("right") == 0) 
			g2.drawString(text, pntx(x - width), pnty(y));
		
		g2.setFont(oldFont);
		// Height is measured after restoring the old font, so it reflects the caller's font rather
		// than fnt.
		return y + getStringHeight(g2, text);
	}
	
	public static double Feld(Graphics2D g2, double x, double y, String label, String dim, String wert) {
		String s = label + " " + dim + ": " + wert;
		g2.drawString(s, pntx(x), pnty(y));
		return y + getStringHeight(g2, label + dim + wert);
	}

	public static double Feld(Graphics2D g2, double x, double y, String label, String wert) {
		String s = label + ": " + wert;
		g2.drawString(s, pntx(x), pnty(y));
		return y + getStringHeight(g2, label + wert);
	}

	/**
	 * The label and colon use the current font; the value follows directly after them in fnt.
	 */
	public static double Feld(Graphics2D g2, double x, double y, String label, String wert, Font fnt) {
		Font oldFont = g2.getFont();
		String s = label + ": ";
		
		g2.drawString(s, pntx(x), pnty(y));
		double width = getStringWidth(g2, s);
		
		g2.setFont(fnt);
		g2.drawString(wert, pntx(x + width), pnty(y));
		
		// Measured while fnt is still set.
		double height = getStringHeight(g2, label + wert);
		g2.setFont(oldFont);
		
		return y + height;
	}
	
	/**
	 * Splits text at newlines and draws each piece on its own line, returning the y below the last
	 * line drawn; empty text returns yT unchanged.
	 */
	public static double MultipleLines(Graphics2D g2, double x, double yT, String text, Font fnt) {
		double y = yT;
		String zeile = "";

		Font oldFont = g2.getFont();
		g2.setFont(fnt);
		
		// One line height is taken from the whole string and used for every line.
		double height = getStringHeight(g2, text);
		char text2[] = new char[text.length()];
		try {
			text.getChars(0, text.length(), text2, 0);
		} catch (IndexOutOfBoundsException ee) {}
		
		for (int tmp = 0 ; tmp < text2.length; tmp++) {
			switch (text2[tmp]) {
			case '\t':
				// A tab becomes twelve spaces rather than moving to a tab stop.
				for (int ttt = 0; ttt < 12; ttt++)
					zeile += " ";
				break;
			case '\n':
				g2.drawString(zeile, pntx(x), pnty(y));
				y += height;
				zeile = "";
				break;
			default:
				zeile += text2[tmp];
				break;
			}
		}

		// Flushes text after the last newline; for "a\nb" this draws "b" at yT + height and
		// returns yT + 2 * height, while "a\n" returns yT + height.
		if (zeile.length() > 0) {
			g2.drawString(zeile, pntx(x), pnty(y));
			y += height;
		}

		g2.setFont(oldFont);
		return y;
	}
	
	/**
	 * Draws a rightward arrow l mm long starting at (x, y), then restores the stroke.
	 */
	public static void PfeilRechts(Graphics2D g2, double x, double y, double l) {
		Stroke oldStroke = g2.getStroke();
		BasicStroke stroke = new BasicStroke((float)(0.80 * 2.0));
		g2.setStroke(stroke);

		GeneralPath path = new GeneralPath();
		path.moveTo( pntx(x), pnty(y));
		path.lineTo( pntx((x + l)), pnty(y));
		
		// Each barb starts 1.5 mm back and 0.5 mm above or below the shaft and meets it at the
		// tip.
		path.moveTo( pntx((x + l - 1.5)), pnty(y - 0.5));
		path.lineTo( pntx((x + l)), pnty(y));
		
		path.moveTo( pntx((x + l - 1.5)), pnty(y + 0.5));
		path.lineTo( pntx((x + l)), pnty(y));
		path.closePath();

		g2.draw(path);
		g2.setStroke( oldStroke);

	}

	
	/**
	 * Draws the frame through the plain Rahmen, then places text vertically in the cell, allowing
	 * for a thicker top or bottom edge. The font stays set to fnt afterwards.
	 */
	public static double Rahmen(Graphics2D g2, Font fnt, double h, double y, int l, int o, int r, int u,
			String pos, double x0, double x1, String text) {
		double thickness = 0.0;
		Rahmen(g2, h, y, l, o, r, u, x0, x1);
		if ((o == 2) || (u == 2))
			thickness = 0.4;
		// Checked after the value 2, so if one edge is 2 and the other is 3, 0.8 wins.
		if ((o == 3) || (u == 3))
			thickness = 0.8;

		// Textbeschriftung
		g2.setFont(fnt);
		double width = getStringWidth(g2, text);
		// Baseline sits at the cell middle plus a third of the text height; with h = 6, thickness
		// 0.4 and text height 4, ytext = y + 2.8 + 1.33.
		double ytext = y + ((h - thickness) / 2) + (getStringHeight(g2, text) / 3);
		
		if (pos.compareTo("center") == 0) {
			// Half the cell width, added to x0 below to find the cell centre.
			double centerX = (x1 - x0) / 2;
			g2.drawString(text, pntx(x0 + centerX - width / 2), pnty(ytext));
		}
		if (pos.compareTo("left") == 0) 
			g2.drawString(text, pntx(x0 + 1.0), pnty(ytext));
		if (pos.compareTo("right") == 0) 
			g2.drawString(text, pntx(x1 - width - 1.0), pnty(ytext));

		return y + h;
	}

	public static double Rahmen(Graphics2D g2, Font fnt, double h, double y, int l, int o, int r, int u,
			double x0, double x1, String beschriftung, String einheit) {
		double thickness = 0.0;
		Rahmen(g2, h, y, l, o, r, u, x0, x1);
		if ((o == 2) || (u == 2))
			thickness = 0.4;
		if ((o == 3) || (u == 3))
			thickness = 0.8;

		// Textbeschriftung
		g2.setFont(fnt);
		// Same baseline rule as the text variant above; the caption is left-aligned and the unit
		// right-aligned, each inset 1 mm.
		double ytext = y + ((h - thickness) / 2) + (getStringHeight(g2, beschriftung) / 3);

		double width = getStringWidth(g2, beschriftung);
		g2.drawString(beschriftung, pntx(x0 + 1.0), pnty(ytext));

		width = getStringWidth(g2, einheit);
		g2.drawString(einheit, pntx(x1 - width - 1.0), pnty(ytext));

		return y + h;
	}

	/**
	 * Draws up to four cell edges between x0 and x1 and from y to y + h. l draws the edge at x0, o
	 * the edge at y, r the edge at x1 and u the edge at y + h; a value of 0 or less skips that
	 * edge. Stroke and rendering hints are restored before returning y + h.
	 */
	public static double Rahmen(Graphics2D g2, double h, double y, int l, int o, int r, int u,
			double x0, double x1) {
		Stroke oldStroke = g2.getStroke();
		Object oldRenderingHint_AntiAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		Object oldRenderingHint_Rendering = g2.getRenderingHint(RenderingHints.KEY_RENDERING);

		// line width per side: multiple of 1.8
		if (l > 0) {
			// The stroke width is the side value times 1.8 device units, so a value of 2 gives
			// 3.6.
			g2.setStroke(new BasicStroke(l * 1.8F));
			g2.drawLine(pntx(x0), pnty(y), pntx(x0), pnty(y + h));
		}

		if (o > 0) {
			g2.setStroke(new BasicStroke(o * 1.8F));
			g2.drawLine(pntx(x0), pnty(y), pntx(x1), pnty(y));
		}

		if (r > 0) {
			g2.setStroke(new BasicStroke(r * 1.8F));
			g2.drawLine(pntx(x1), pnty(y), pntx(x1), pnty(y + h));
		}

		if (u > 0) {
			g2.setStroke(new BasicStroke(u * 1.8F));
			g2.drawLine(pntx(x0), pnty(y + h), pntx(x1), pnty(y + h));
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldRenderingHint_AntiAliasing);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderingHint_Rendering);
		
		g2.setStroke(oldStroke);
		return y + h;
	}

	/**
	 * Parses and formats with up to the given number of fraction digits; a string that
	 * Double.valueOf rejects makes it throw NumberFormatException.
	 */
	public static String putValue(int MaximumFractionDigits, String strvalue) {
		df.setMaximumFractionDigits(MaximumFractionDigits);
		return df.format(Double.valueOf(strvalue).doubleValue());
	}
	public static String putValue(int MaximumFractionDigits, double value) {
		df.setMaximumFractionDigits(MaximumFractionDigits);
		return df.format(value);
	}
	public static String putValue(int MaximumFractionDigits, String key, Properties p) {
		df.setMaximumFractionDigits(MaximumFractionDigits);
		// A key missing from p yields null, which Double.valueOf rejects with an exception.
		return df.format(Double.valueOf(p.getProperty(key)).doubleValue());
	}


	/**
	 * Draws a titled grid with dim[1] rows and dim[0] columns; label and item are indexed
	 * [row][column] and must be at least that large. lx and ix give the x position of each
	 * column's label and item.
	 */
	public static void Tabelle(Graphics2D g2, double y0, String titel, String label[][], String item[][], int dim[],
			double lx[], double ix[]) {
		double yText = y0;

		g2.setFont(fntNormalBold);
		g2.drawString(titel, pntx(5.0), pnty(yText));

		yText = yText + 2;
		double y1 = yText;
		g2.fillRect(pntx(3.0), pnty(yText), pntw(174.0), 2);
		double h = 0.0;
		for (int k = 0; k < dim[1]; k++) {
			// Each row moves down 5.5 mm to its baseline, then 2 mm to its rule, 7.5 mm in all, so
			// three rows give h = 22.5.
			yText = yText + 5.5;
			h = h + 5.5;
			g2.setFont(fntNormal);
			for (int n = 0; n < dim[0]; n++) {
				g2.drawString(label[k][n], pntx(lx[n]), pnty(yText));
				g2.drawString(item[k][n], pntx(ix[n]), pnty(yText));
			}

			yText = yText + 2;
			h = h + 2;
			g2.fillRect(pntx(3.0), pnty(yText), pntw(174.0), 2);
		}
		// Vertical rules run the full table height: one at 3 mm, one 3 mm before each item column,
		// one before each label column after the first, and one at 177 mm.
		g2.fillRect(pntx(3.0), pnty(y1), 2, pnth(h));
		for (int n = 0; n < dim[0]; n++) {
			if (n > 0) {
				g2.fillRect(pntx(lx[n] - 3), pnty(y1), 2, pnth(h));

			}
			g2.fillRect(pntx(ix[n] - 3), pnty(y1), 2, pnth(h));
		}
		g2.fillRect(pntx(177.0), pnty(y1), 2, pnth(h));
	}

}
