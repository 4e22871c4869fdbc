package animation.balg;

import animation.pendel.PanelParameter;

import gui.DecimalField;
import gui.ImageFilter;

import imaging.GifSequenceWriter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Diese Klasse ist ein Panel mit Buttons zur Steuerung und Parametereingabe und 
 * Anzeige von Fehlermeldungen und Versuchsergebnissen.
 * 
 */
public class PanelBalgParameter extends PanelParameter {
	private static final long serialVersionUID = 1L;
	
	private final int TABLE_WIDTH = 400;	//!< Breite der Meßtabelle.
	private final int TABLE_HEIGHT = 293;	//!< Höhe der Meßtabelle.
	private JTable table;	//!< Meßtabelle.
	
	private DecimalField dfMasse = new DecimalField(0.0, 3);	//!< Eingabefeld für die Masse.
	private DecimalField dfTeilung = new DecimalField(0.0, 3);	//!< Eingabefeld für die Teilung.
	private DecimalField dfDurchmesser = new DecimalField(0.0, 3);	//!< Eingabefeld für den Durchmesser.
	private JButton butCreateGIF= new JButton("GIF erzeugen");	//!< Button zum Erzeugen und Beenden eines GIFs.
	private boolean bGifErzeugen;
	private GifSequenceWriter writer;
	private ImageOutputStream output;
	
	/**
	 * Konstruktor.
	 */
	public PanelBalgParameter() {
		super();
		
		butCreateGIF.setBounds(290,10,110,20);
		add(butCreateGIF);
		
	    butCreateGIF.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				cmdGifErzeugen();
			}
		});		
	    
	    setInitialParameters();
	    
	    // true means the next button click starts a recording; false means it ends one.
	    bGifErzeugen = true;
		
		initTable(this);
	}
	
	/**
	 * Setzen der initialen Versuchswerte für Masse, Teilung und Durchmesser mit Bereich und Genauigkeit.
	 */
	private void setInitialParameters() {
		setParameter(this, dfMasse, "Masse [Kg]", 0, 10, 6.0, 0.1, 60.0);
		setParameter(this, dfTeilung, "Teilung", 0, 35, 12, 5, 25);
		setParameter(this, dfDurchmesser, "Durchmesser [m]", 0, 60, 1.4, 0.7, 1.4);
	}

	/**
	 * Für den dynamischen Testfall wird initialisert.
	 */
	public void reset() {
		setInitialParameters();
		clearTable();
		butCreateGIF.setText("GIF erzeugen");
		// Writer and stream are closed, and close failures are only printed. Both references are
		// cleared, so writeImage writes nothing more.
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		writer = null;
		output = null;
		bGifErzeugen = true;
	}
	
	/**
	 * @return Gibt Erdbeschleunigung zurück.
	 */
	public double getG() {
		// This is the same value PanelBalg passes to RadDaten.
		return 9.81;
	}
	
	/**
	 * @return Gibt die eingegebene Masse zurück.
	 */
	public double getMasse() {
		return dfMasse.getValue();
	}
	
	/**
	 * @return Gibt die eingegebene Teilung zurück.
	 */
	public double getTeilung() {
		return dfTeilung.getValue();
	}
	
	/**
	 * @return Gibt den Wert aus dfDurchmesser ins Bogenmaß umgerechnet zurück.
	 */
	public double getPhi() {
		// The field holds degrees; callers get radians.
		return Math.toRadians(dfDurchmesser.getValue());
	}
	
	/**
	 * Aktuelles Bild ins GIF schreiben.
	 * @param img Das zu speichernde Bild.
	 */
	public void writeImage(BufferedImage img)
	{
		// Frames are written only after a file was chosen in mnu_fileSaveAs; before that this does
		// nothing.
		if (writer == null)
			return;
		
		try {
			writer.writeToSequence(img);
		} catch (IOException e) {
			e.printStackTrace();
			cmdGifErzeugen();
			JOptionPane.showMessageDialog(this, "File cannot be saved", "File Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	//------------------------------------------------------------------------
	/**
	 * Dateidialog mit Überschreibschutz und Filter.
	 */
	public void mnu_fileSaveAs()
	{
	    JFileChooser chooser = new JFileChooser();
	    chooser.setSelectedFile(new File("GR-Rad-305.gif"));
	    ImageFilter imageFilter = new ImageFilter();
	    chooser.addChoosableFileFilter(imageFilter);
	    chooser.setAcceptAllFileFilterUsed(false);
	    int rval = chooser.showSaveDialog(this);
	    if (rval == JFileChooser.APPROVE_OPTION)
	    {
	        File fileToSave = chooser.getSelectedFile();
	        // Only names accepted by ImageFilter get a writer; otherwise no recording is opened.
	        if (imageFilter.accept(fileToSave))
	        {
		        if (fileToSave.exists())
		        {
		        	int response = JOptionPane.showConfirmDialog (null, "Overwrite existing file?","Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		        	// Only OK overwrites; cancel and closing the confirm dialog abort.
		        	if (response != JOptionPane.OK_OPTION)
		        		return;
		        }
		        try
		        {
			        output = new FileImageOutputStream(fileToSave);
			        // The image type must match the TYPE_INT_RGB frames created in
			        // PanelBalg.paintComponent.
			        writer = new GifSequenceWriter(output, BufferedImage.TYPE_INT_RGB, 50, true);
		        }
		        catch (IOException ex)
		        {
		        	JOptionPane.showMessageDialog(this, "File cannot be saved", "File Error", JOptionPane.ERROR_MESSAGE);
		        }
	        }
	        else
	        	JOptionPane.showMessageDialog(this, "File cannot be saved (wrong extension).", "File Error", JOptionPane.ERROR_MESSAGE);
	    }
	}

	/**
	 * Neue Tabellenzeile aus den aktuellen Werten erzeugen.
	 * 
	 * @param t aktuelle Zeit.
	 * @param phi Winkel im Bogenmaß.
	 * @param omega Winkelgeschwindigkeit im Bogenmaß.
	 * @param area Fläche in m^2.
	 * @param xs x-Koordinate des Schwerpunktes in m.
	 * @param ys y-Koordinate des Schwerpunktes in m.
	 * @param I Massenträgheitsmoment.
	 */
	public void addRow(double t, double phi, double omega, double area, double xs, double ys, double I) {
		Vector<String> row = new Vector<String>();
		
		// The order of values must match the column order in initTable. %.3f uses the default
		// locale, so the decimal separator may be a comma.
		row.addElement(String.format("%.3f", t));
		// Angle and angular velocity are stored in radians and shown in degrees.
		row.addElement(String.format("%.3f", Math.toDegrees(phi)));
        row.addElement(String.format("%.3f", Math.toDegrees(omega)));
        row.addElement(String.format("%.3f", area));
		row.addElement(String.format("%.3f", xs));
		row.addElement(String.format("%.3f", ys));
        row.addElement(String.format("%.3f", I));
                
        ((DefaultTableModel)table.getModel()).addRow(row);
	}

	/**
	 * Tabelle mit rechtsbündigen Zellen in einem Scrollbereich erzeugen.
	 *
	 * @param	p		Das übergeordnete Panel.
	 */
	@Override
	protected void initTable(JPanel p) {
		columnNames = new Vector<String>();
		columnNames.addElement("t [s]");
		columnNames.addElement("Phi [\u00B0]");
		columnNames.addElement("Omega [\u00B0]");
		columnNames.addElement("Area [m^2]");
		columnNames.addElement("Xs [m]");
		columnNames.addElement("Ys [m]");
		columnNames.addElement("I [Kg*m^2]");
				
		rowData = new Vector<>();

		// Every cell uses one shared right-aligned renderer, whatever the column.
		table = new JTable(rowData,columnNames)	{
			private static final long serialVersionUID = 1L;
			DefaultTableCellRenderer renderRight = new DefaultTableCellRenderer();
			{
				renderRight.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);				
			}
			
			public TableCellRenderer getCellRenderer(int row, int column) {
				return renderRight;
			}
		};
		table.getColumnModel().getColumn(0).setPreferredWidth(50);
		table.getColumnModel().getColumn(1).setPreferredWidth(70);
		table.getColumnModel().getColumn(2).setPreferredWidth(80);
		table.getColumnModel().getColumn(3).setPreferredWidth(80);
		table.getColumnModel().getColumn(4).setPreferredWidth(70);
		table.getColumnModel().getColumn(5).setPreferredWidth(70);

		table.setFillsViewportHeight(true);
				
		//Add the scroll pane to the parent panel.
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBounds(0,90,TABLE_WIDTH, TABLE_HEIGHT);
		scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				
		p.add(scrollPane);
	}
	
	/**
	 * Wechselt zwischen Starten der GIF-Aufzeichnung und deren Beenden.
	 */
	   public void cmdGifErzeugen()	{
			// Starting switches the label first and then asks for a file, and switches back when no
			// writer was opened; ending closes the writer and the stream.
			if (bGifErzeugen)
			{
				bGifErzeugen = false;
				butCreateGIF.setText("GIF beenden");
				mnu_fileSaveAs();
				if (writer == null)
					cmdGifErzeugen();
			}
			else
			{
				bGifErzeugen = true;
				butCreateGIF.setText("GIF erzeugen");
				if (writer != null)
				{
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (output != null)
				{
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				writer = null;
				output = null;
			}
	   }

	/**
	 * Alle Tabelleneinträge löschen.
	 */
	@Override
	public void clearTable()
	{		
		((DefaultTableModel)table.getModel()).setRowCount(0);
	}
}
