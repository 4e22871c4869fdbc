/*
 * Holds the input fields for the spiral wheel, a value table, and the controls for GIF recording,
 * printing and applying parameters. The drawing panel reads its geometry through the getters and,
 * on each paint, hands the finished frame to writeImage. Recording is a two-state toggle. When a
 * file is opened successfully through mnu_FileOpenAs, cmdGifErzeugen clears bGifErzeugen and
 * frames are then appended. Toggling again, or calling reset, closes the writer and its output
 * stream. setSpiralradPanel must be called before Set Param. is pressed, because cmdSetParameter
 * calls into that panel.
 */
package animation.spiralrad;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import printing.DruckAuftragSpirale;

public class PanelSpiralradParameter extends PanelParameter {
	private static final long serialVersionUID = 1L;

	private final int TABLE_WIDTH = 400, TABLE_HEIGHT = 243;
	private final int INNEN_RADIUS = 0, AUSSEN_RADIUS = 200;
	private final double TEILUNG = 0.2, PHI = 180.0;
	private final int ANZAHL_SPIRALEN = 12;
	private final int WASSERMENGE = 500;

	private JTable table;

	private PanelSpiralrad panelSpiralrad;
	private DecimalField dfInnenRadius = new DecimalField(0, 0), dfAussenRadius = new DecimalField(0, 0), dfTeilung = new DecimalField(0, 1),
			dfPhi = new DecimalField(0, 1), dfAnzahlSpiralen = new DecimalField(0, 0), dfWassermenge = new DecimalField(0, 0);
	private JButton butCreateGIF = new JButton("GIF erzeugen"), butSetParameter, butDruckeSpiralrad;

	/**
	 * True while no recording runs, so the button offers to start one; false while frames are
	 * being written.
	 */
	private boolean bGifErzeugen;

	private GifSequenceWriter writer;
	private ImageOutputStream output;

	public PanelSpiralradParameter() {

		butCreateGIF.setBounds(290, 10, 110, 20);
		this.add(butCreateGIF);
		butCreateGIF.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmdGifErzeugen();
			}
		});

		butSetParameter = new JButton("Set Param.");
		butSetParameter.setBounds(290, 35, 110, 20);
		this.add(butSetParameter);
		butSetParameter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmdSetParameter();
			}
		});

		butDruckeSpiralrad = new JButton("Drucken");
		butDruckeSpiralrad.setBounds(290, 60, 110, 20);
		this.add(butDruckeSpiralrad);
		butDruckeSpiralrad.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cmdSpiralradDrucken();
			}
		});

		// bGifErzeugen starts true, so nothing is recorded until a file has been chosen.
		setInitialParameters();

		bGifErzeugen = true;
		initTable(this);
	}

	public void setSpiralradPanel(PanelSpiralrad panelSpiralrad) {
		this.panelSpiralrad = panelSpiralrad;
	}

	private void setInitialParameters() {
		setParameter(this, dfInnenRadius, "Innenradius", 0, 10, INNEN_RADIUS, 0, 150);
		setParameter(this, dfAussenRadius, "Aussenradius", 0, 35, AUSSEN_RADIUS, 180, 220);
		setParameter(this, dfTeilung, "Umdrehungen", 0, 60, TEILUNG, 0.1, 10);
		setParameter(this, dfPhi, "Winkel", 0, 85, PHI, 0, 360);
		setParameter(this, dfAnzahlSpiralen, "Anz. Spiralen", 0, 110, ANZAHL_SPIRALEN, 1, 20);
		setParameter(this, dfWassermenge, "Wassermenge", 0, 135, WASSERMENGE, 100, 5000);
	}

	/**
	 * The writer was created on top of output, so it is closed first while its stream is still
	 * open. Both fields are cleared afterwards, so a second reset closes nothing twice.
	 */
	private void resetGIFWriter() {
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
	}

	public void reset() {
		clearTable();

		butCreateGIF.setText("GIF erzeugen");
		resetGIFWriter();
		bGifErzeugen = true;
	}

	public double getG() {
		return 9.81;
	}

	public double getPhi() {
		// The field holds degrees, but the drawing code works in radians, so the default 180
		// becomes π.
		return Math.toRadians(dfPhi.getValue());
	}

	/**
	 * Writes a frame only after a file was opened and while recording is on (bGifErzeugen false).
	 * A write error ends the recording and is shown.
	 */
	public void writeImage(BufferedImage img) {
		if (writer == null)
			return;
		if (output == null)
			return;
		if (img == null)
			return;
		if (bGifErzeugen)
			return;
		try {
			writer.writeToSequence(img);
		} catch (IOException e) {
			e.printStackTrace();
			// Recording is on at this point, so this call takes the stop branch. It resets the
			// label and closes the writer before the error is shown.
			cmdGifErzeugen();
			JOptionPane.showMessageDialog(this, "File cannot be saved", "File Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public boolean mnu_FileOpenAs() {
		JFileChooser chooser = new JFileChooser();

		// Suggests a default file name. The chooser offers only the image filter because the
		// accept-all filter is removed.
		chooser.setSelectedFile(new File("Spiralrad-443.gif"));

		ImageFilter imageFilter = new ImageFilter();
		chooser.addChoosableFileFilter(imageFilter);
		chooser.setAcceptAllFileFilterUsed(false);

		int rval = chooser.showSaveDialog(this);
		if (rval == JFileChooser.APPROVE_OPTION) {
			File fileToSave = chooser.getSelectedFile();
			// The chosen name is checked against the filter again, because the user can type any
			// name. A rejected name shows a message and falls through to return false.
			if (imageFilter.accept(fileToSave)) {
				if (fileToSave.exists()) {
					int response = JOptionPane.showConfirmDialog(null,
							"Overwrite existing file?", "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (response != JOptionPane.OK_OPTION) {
						return false;
					}
				}
				try {
					// Only this path returns true, leaving both output and writer set so that
					// writeImage can append frames.
					output = new FileImageOutputStream(fileToSave);
					writer = new GifSequenceWriter(output, BufferedImage.TYPE_INT_RGB, 50, true);
					return true;
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(this, "File cannot be saved", "File Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else {
				JOptionPane.showMessageDialog(this, "File cannot be saved (wrong extension).", "File Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		return false;
	}

	public void addRow(double t, double phi, double omega, double area, double xs, double ys, double I) {

		// Angles arrive in radians and are shown in degrees. Every value is formatted with three
		// decimals in the default locale, so the decimal separator can differ between systems.
		Vector<String> row = new Vector<String>();
		row.addElement(String.format("%.3f", t));
		row.addElement(String.format("%.3f", Math.toDegrees(phi)));
		row.addElement(String.format("%.3f", Math.toDegrees(omega)));
		row.addElement(String.format("%.3f", area));
		row.addElement(String.format("%.3f", xs));
		row.addElement(String.format("%.3f", ys));
		row.addElement(String.format("%.3f", I));

		((DefaultTableModel) table.getModel()).addRow(row);
	}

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

		rowData = new Vector<Vector<String>>();

		// The anonymous subclass returns one right-aligned renderer for every cell, so the numbers
		// line up on their decimals.
		table = new JTable(rowData, columnNames) {
			private static final long serialVersionUID = 1L;

			DefaultTableCellRenderer renderRight = new DefaultTableCellRenderer();
			{
				renderRight.setHorizontalAlignment(SwingConstants.RIGHT);
			}

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				return renderRight;
			}
		};

		// Only the first six columns get preferred widths; the seventh column keeps its default
		// width.
		table.getColumnModel().getColumn(0).setPreferredWidth(50);
		table.getColumnModel().getColumn(1).setPreferredWidth(70);
		table.getColumnModel().getColumn(2).setPreferredWidth(80);
		table.getColumnModel().getColumn(3).setPreferredWidth(80);
		table.getColumnModel().getColumn(4).setPreferredWidth(70);
		table.getColumnModel().getColumn(5).setPreferredWidth(70);

		table.setFillsViewportHeight(true);

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBounds(0, 160, TABLE_WIDTH, TABLE_HEIGHT);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		p.add(scrollPane);
	}

	private void cmdSetParameter() {
		// Reset makes the drawing panel reread all fields and rebuild its spirals on the next
		// paint, which this repaint triggers.
		panelSpiralrad.reset();
		panelSpiralrad.repaint();
	}

	public void cmdGifErzeugen() {
		// In the start branch, a cancelled or failed file choice leaves both the flag and the
		// label unchanged.
		if (bGifErzeugen) {
			if (mnu_FileOpenAs()) {
				butCreateGIF.setText("GIF beenden");
				bGifErzeugen = false;
			}
		} else {
			bGifErzeugen = true;
			butCreateGIF.setText("GIF erzeugen");
			resetGIFWriter();
		}
	}

	private void cmdSpiralradDrucken() {
		// Only the four geometry values are handed to the print job; the angle and the water
		// amount are not passed.
		SpiralradDaten spiralradDaten = new SpiralradDaten();
		spiralradDaten.setInnenRadius((int) dfInnenRadius.getValue());
		spiralradDaten.setAussenRadius((int) dfAussenRadius.getValue());
		spiralradDaten.setAnzahlSpiralen((int) dfAnzahlSpiralen.getValue());
		spiralradDaten.setTeilung(dfTeilung.getValue());

		new DruckAuftragSpirale(null, spiralradDaten);
	}

	/**
	 * Setting the row count to zero removes all rows at once, and the column setup is kept.
	 */
	@Override
	public void clearTable() {
		((DefaultTableModel) table.getModel()).setRowCount(0);
	}

	public int getInnenRadius() {
		// Whole-number fields are read as int, which cuts off any fraction.
		return (int) dfInnenRadius.getValue();
	}

	public int getAussenRadius() {
		return (int) dfAussenRadius.getValue();
	}

	public int getAnzahlSpiralen() {
		return (int) dfAnzahlSpiralen.getValue();
	}

	public int getWassermenge() {
		return (int) dfWassermenge.getValue();
	}

	public double getTeilung() {
		return dfTeilung.getValue();
	}
}
