/*
 * Prints one page for a spiral wheel: a header with its values, a frame, an outer circle with a
 * crosshair, and one or more spirals drawn as short line segments. All the work runs in the
 * constructor. It shows the print dialog, builds a portrait page format, appends one SpiralenBlatt
 * to a Book and prints it, with a wait cursor on the frame meanwhile. SpiralenBlatt copies its
 * values from spiralradDaten when it is built, and its print method draws through PrintUtils
 * coordinate helpers.
 */
package printing;

import animation.spiralrad.SpiralradDaten;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DruckAuftragSpirale {
    private NumberFormat f0 = NumberFormat.getInstance();
    private NumberFormat f2 = NumberFormat.getInstance();

    /**
     * The page index handed to SpiralenBlatt, which draws only when the printer asks for this
     * index.
     */
    private int seite = 0; 

    private JFrame frame;
    private SpiralradDaten spiralradDaten;

	  //-------------------------------------------------------------
    public DruckAuftragSpirale(JFrame frame, SpiralradDaten spiralradDaten) {     

	  	this.frame = frame;			
    		this.spiralradDaten    = spiralradDaten;
        
    	PrintUtils.init();
         
        
        // frame may be null, in which case the cursor is left alone.
        if(frame != null) frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
        PrinterJob pj = PrinterJob.getPrinterJob(); // get default druck job

        pj.setJobName("Spirale");

        try {
            // A cancelled dialog skips printing entirely; the cursor is still restored below.
            if (pj.printDialog()) {
                Paper paper     = new Paper(); 
                paper.setSize(595.0, 841.0);
                paper.setImageableArea(38, 14, 567, 827); // print area remove leading and low border
                
                PageFormat page = new PageFormat();
                page.setPaper(paper);
                page.setOrientation(PageFormat.PORTRAIT); 
                
                Book book = new Book();
                pj.setPageable(book);
                f0.setMinimumFractionDigits(0);
                f0.setMaximumFractionDigits(0);
                f2.setMinimumFractionDigits(0);
                f2.setMaximumFractionDigits(2);     

                seite = 0;

                int anzahlSeiten = 1; 
                // The Book holds exactly one page, index 0, which matches seite, so
                // SpiralenBlatt.print answers PAGE_EXISTS for it.
                book.append(new SpiralenBlatt(seite, anzahlSeiten), page);
                
                // Calls SpiralenBlatt.print for the page. A PrinterException from it, including
                // one wrapped from any drawing error, lands in the catch below.
                pj.print();
            }
        } catch (PrinterException pe) {
 			System.err.println("DruckAuftrag nicht druckbar. " + (seite+1));
 			JOptionPane.showMessageDialog(null, "Druckauftrag nicht druckbar (Seite " + seite + ").", "FEHLER", JOptionPane.ERROR_MESSAGE );             
  		}      
        
    	// Sits outside the try, so the default cursor comes back after printing, after a cancel,
    	// or after a PrinterException.
    	if(frame != null) frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    private class SpiralenBlatt extends Component implements Printable {
    	private static final long serialVersionUID = 1L;

      final double skalierung = 0.35;
      private int seite, anzahlSeiten;
     
      private int innenRadius;
      private int aussenRadius;
      private int anzahlSpiralen;
      private double umdrehungen;

    	public SpiralenBlatt(int seite, int anzahlSeiten) {
    		this.seite = seite;
    		this.anzahlSeiten = anzahlSeiten;
    	
         // The values are read once here, so later changes to spiralradDaten do not affect a page
         // that has already been built.
         innenRadius    = spiralradDaten.getInnenRadius();
         aussenRadius   = spiralradDaten.getAussenRadius();
         anzahlSpiralen = spiralradDaten.getAnzahlSpiralen();
         // The getTeilung value serves as the number of turns; zeichneSpirale makes each turn 360
         // one-degree steps.
         umdrehungen    = spiralradDaten.getTeilung();
     	}


      /**
       * Draws an Archimedean spiral that starts at angle phi. Each one-degree step adds
       * deltaRadius, so the radius climbs linearly from innenRadius toward aussenRadius. For
       * example, inner 20, outer 200 and 2 turns give 720 steps and a deltaRadius of 0.25. Each
       * point is the center minus the cosine and sine terms, so phi 0 starts left of the center,
       * and every radius is scaled by skalierung. If the turns round to 0 steps, the loop never
       * runs and nothing is drawn.
       */
      private void zeichneSpirale(Graphics2D g2, int center_x, int center_y, double phi) {
    		g2.setColor(Color.black);    	 
    		  		    		
      	double radius = innenRadius; 
      	int steps = (int)Math.round(360 * umdrehungen); // In [Grad]
      	double deltaRadius = (double)(aussenRadius - innenRadius) / steps;
      			 
      	double spirale_x_alt = center_x - (Math.cos(phi) * radius) * skalierung;
      	double spirale_y_alt = center_y - (Math.sin(phi) * radius) * skalierung;
      	
     	g2.setColor(Color.black);    	
      	// Each segment joins the previous point to the new one. The first, at n 0, has zero length
      	// because it lies on the start point.
      	for (int n = 0; n < steps; n++) {
           double alpha = Math.toRadians(n) + phi;
           double spirale_x_neu = center_x - (Math.cos(alpha) * radius) * skalierung;
           double spirale_y_neu = center_y - (Math.sin(alpha) * radius) * skalierung;
			
           g2.drawLine(PrintUtils.pntx(spirale_x_alt), PrintUtils.pnty(spirale_y_alt), 
           		         PrintUtils.pntx(spirale_x_neu), PrintUtils.pnty(spirale_y_neu)); 
   		
           spirale_x_alt = spirale_x_neu;
           spirale_y_alt = spirale_y_neu;
           radius += deltaRadius;
      	}
      }

 
    	//-------------------------------------------------------------
    	public int print(Graphics g, PageFormat pf, int iPage) throws PrinterException {
      	int FONTSIZE = 12;
      	double x, y;
      	// ylow is the y of the bottom frame line; the side lines run from RAND_OBEN down to it.
      	double ylow = PrintUtils.TEXTKOERPER_HOEHE;

      	// Only the index given at construction exists; any other request gets NO_SUCH_PAGE.
      	if (seite != iPage) return NO_SUCH_PAGE;
      
      	try {
      		Graphics2D g2 = (Graphics2D)g;
            
      		// Moves the origin to the imageable area and scales down by iResMul. The first font
      		// multiplies its size by the same factor, so it comes out at FONTSIZE.
      		g2.translate(pf.getImageableX(), pf.getImageableY());
      		g2.scale(1.0/PrintUtils.iResMul, 1.0/PrintUtils.iResMul);

      		g2.setFont(new Font("SansSerif", Font.PLAIN, FONTSIZE * PrintUtils.iResMul));
				g2.setColor(Color.black);

				// ----------------------------------------------------
  				double yText = 20;    

  				g2.setFont(PrintUtils.fntTitleBold);
          // A single spiral gets the singular title; any other count, including 0, gets the multi
          // title.
          if(anzahlSpiralen == 1)
             g2.drawString("Spiralen-Rad", PrintUtils.pntx(3), PrintUtils.pnty(yText));
        	else
             g2.drawString("Multispiralen-Rad", PrintUtils.pntx(3), PrintUtils.pnty(yText));
                
        	g2.setFont(PrintUtils.fntNormal);
        	yText += 6;
         g2.drawString("Anzahl Spiralen:", PrintUtils.pntx(3), PrintUtils.pnty(yText));
         g2.drawString(PrintUtils.putValue(0, anzahlSpiralen), PrintUtils.pntx(40), PrintUtils.pnty(yText));

         yText += 4;
         g2.drawString("Anzahl Umdrehungen:", PrintUtils.pntx(3), PrintUtils.pnty(yText));
         g2.drawString(PrintUtils.putValue(1, umdrehungen), PrintUtils.pntx(40), PrintUtils.pnty(yText));

         yText += 4;
         g2.drawString("Innenradius [Pixel]:", PrintUtils.pntx(3), PrintUtils.pnty(yText));
         g2.drawString(PrintUtils.putValue(0, innenRadius), PrintUtils.pntx(40), PrintUtils.pnty(yText));

         yText += 4;
         g2.drawString("Aussenradius [Pixel]:", PrintUtils.pntx(3), PrintUtils.pnty(yText));
         g2.drawString(PrintUtils.putValue(0, aussenRadius), PrintUtils.pntx(40), PrintUtils.pnty(yText));

         yText += 4;
         g2.fillRect(PrintUtils.pntx(0), PrintUtils.pnty(yText), PrintUtils.pntw(PrintUtils.TEXTKOERPER_BREITE), 2); // Trennlinie horizontal 
        	
         yText += 7.5;            
				// Rand unten, Trennlinie horizontal
  				g2.fillRect(PrintUtils.pntx(0), PrintUtils.pnty(ylow), PrintUtils.pntw(PrintUtils.TEXTKOERPER_BREITE), 2); // RU horizontal 

  				// Rand oben, Trennlinie horizontal
  				g2.fillRect(PrintUtils.pntx(0), PrintUtils.pnty(PrintUtils.RAND_OBEN), PrintUtils.pntw(PrintUtils.TEXTKOERPER_BREITE), 2);

  				// Rand Links, Trennlinie vertikal
  				g2.fillRect(PrintUtils.pntx(0), PrintUtils.pnty(PrintUtils.RAND_OBEN), 2, PrintUtils.pnth(ylow-PrintUtils.RAND_OBEN));

  				// Rand Rechts, Trennlinie vertikal
  				g2.fillRect(PrintUtils.pntx(PrintUtils.TEXTKOERPER_BREITE), PrintUtils.pnty(PrintUtils.RAND_OBEN), 2, PrintUtils.pnth(ylow-PrintUtils.RAND_OBEN));     
                
         // The wheel center. The circle's radius is skalierung * aussenRadius, the same scaled
         // outer radius the spirals grow toward.
         x = 90;
         y = 135;
         g2.drawArc(PrintUtils.pntx(x)-PrintUtils.pntw(skalierung * aussenRadius), PrintUtils.pnty(y)-PrintUtils.pnth(skalierung * aussenRadius), 
                   PrintUtils.pntw(skalierung * aussenRadius * 2), PrintUtils.pnth(skalierung * aussenRadius * 2), 0, 360);
         
          // Fadenkreuz
         g2.drawLine(PrintUtils.pntx(x - 5), PrintUtils.pnty(y), PrintUtils.pntx(x + 5), PrintUtils.pnty(y));
         g2.drawLine(PrintUtils.pntx(x), PrintUtils.pnty(y - 5), PrintUtils.pntx(x), PrintUtils.pnty(y + 5));
         // The spirals are spaced evenly, so 3 spirals start at 0, 2π/3 and 4π/3 radians. With 0
         // spirals the loop below is skipped.
         double deltaPhi = (1.0 / anzahlSpiralen);
         
         for(int i = 0; i < anzahlSpiralen; i++)
         	zeichneSpirale(g2, (int)x, (int)y, 2 * Math.PI * i * deltaPhi);

			g2.setFont(PrintUtils.fntData);			
			// The legend repeats skalierung's 0.35 as text, so the two must change together.
			g2.drawString("1 Pixel = 0.35mm", PrintUtils.pntx(3), PrintUtils.pnty(250));
            		
      	} catch (Exception ex) {
      		// Any drawing error is rethrown as a PrinterException, which the constructor's catch
      		// then reports.
      		throw new PrinterException(ex.getMessage());
      	}
      	return Printable.PAGE_EXISTS;
    	}  
	}  

}
