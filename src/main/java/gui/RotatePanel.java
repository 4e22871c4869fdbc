/*
 * Gives a small titled panel where the user types a rotation center and presses a button to rotate
 * the image from the shared draw panel. cmdRotate parses the text with checkCoordinate and shows a
 * dialog for bad or out-of-range input. Otherwise it rotates the image from getClonedImage about
 * that center with rotate and passes the result back through setRotatedImage. The angle field
 * keeps its value between presses.
 */
package gui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class RotatePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private ImageDrawPanel imageDrawPanel;
	private ImageBasePanel imageBasePanel;
	JTextField tfCenter;
	JButton butRotate;
	
	/**
	 * Degrees for the next press. It starts at 0, so the first press draws the image unrotated,
	 * the second at 10 degrees, and so on.
	 */
	double angle = 0;
	
	public RotatePanel( ImageBasePanel imageBasePanel ) {
		int x0, yp, h0, w1, x1, h, h1;

		// With a null layout every child is placed by setBounds. yp counts rows, so the field sits
		// at y 30+1*25 = 55 and the button at 30+2*25 = 80.
		setLayout(null);
		
		x0 = 10; 	// gap
		h0 = 30;	// first row Y start
		yp = 0;		
		w1 = 80;	// width textbox
		x1 = 100;	// button x
		h  = 20;	// first text question
		h1 = 25;
		
		this.imageBasePanel = imageBasePanel;
		imageDrawPanel = imageBasePanel.getImageDrawPanel() ;	
		setSize (new Dimension(280, 125));
		
	    TitledBorder blackline = BorderFactory.createTitledBorder("Rotate");
	    setBorder(blackline);
	    
	    
		JLabel lbCenter = new JLabel("Center");	lbCenter.setBounds(x0, h0,50,h);	add(lbCenter);
		yp++;					
		tfCenter  = new JTextField(); 	        tfCenter.setBounds(x0, h0+yp*h1, w1, h);    		add(tfCenter);			
		yp++;
		butRotate = new JButton("Rotate"); 	    butRotate.setBounds(x1, h0+yp*h1, w1+90, h1);
				    
		butRotate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { cmdRotate(); }
		});
		add(butRotate);
			
	}
	
	/**
	 * Only ASCII '0' to '9' count as digits. Signs and decimal points act as separators, so "-5 3"
	 * parses as x 5.
	 */
	private boolean isNumeric(char c) {
		switch(c){
			case '0': case '1': case '2': case '3': case '4': 
			case '5': case '6': case '7': case '8': case '9':
				return true;
		}
		return false;
	}
	
	private class Coordinate {
		int x;
		int y;
		boolean valid;
		boolean outOfRange;
		
		public int getX() { return x; }
		public void setX(int x) { this.x = x; }
		
		public int getY() { return y; }
		public void setY(int y) { this.y = y; }

		public boolean isValid() { return valid; }
		public void setValid(boolean valid) { this.valid = valid; }

		public boolean isOutOfRange() { return outOfRange; }
		public void setOutOfRange(boolean outOfRange) {  this.outOfRange = outOfRange; }
	}
	
	/**
	 * Takes the first two runs of digits and skips any text before and between them, so "X:122
	 * Y:98" gives 122 and 98. A lone "12" is invalid with outOfRange false, which leads to the
	 * format dialog. "500 20" is out of range with 440 limits. Text after the second run is
	 * ignored.
	 */
	private Coordinate checkCoordinate(String inp, int xmax, int ymax) {
		Coordinate coord = new Coordinate();
		int i = 0, len = inp.length();
		char ch;
		String xStr = "", yStr= "";
		
		// any text
		for(; i < len; i++){
			if(isNumeric( inp.charAt(i) )){
				break;
			}
		}
		
		// X
		for(; i < len; i++){
			if(isNumeric( ch = inp.charAt(i) )){
				xStr = xStr + ch;
			} else {
				break;
			}
		}
		
		// any text
		for(; i < len; i++){
			if(isNumeric( inp.charAt(i) )){
				break;
			}
		}

		// Y
		for(; i < len; i++){
			if(isNumeric( ch = inp.charAt(i) )){
				yStr = yStr + ch;
			} else {
				break;
			}
		}

		if(xStr.length() != 0 && yStr.length()!= 0) {
			int x, y;
			try {
				x = Integer.valueOf(xStr);
				y = Integer.valueOf(yStr);
			} catch (NumberFormatException e) {
				// A digit run too long for an int is out of range.
				x = y = Integer.MAX_VALUE;
			}

			// No lower bound is needed, because a digit run cannot be negative.
			if(x < xmax && y < ymax) {
				coord.setValid(true);
				coord.setOutOfRange(false);
				coord.setX(x);
				coord.setY(y);
			} else {
				coord.setValid(false);
				coord.setOutOfRange(true);							
				coord.setX(x);
				coord.setY(y);
			}
			
		} else {
			coord.setValid(false);
		}

		return coord;
	}
	
	
	/**
	 * Draws the source onto a new RGB canvas of the same size under a rotation about (cx, cy).
	 * Parts rotated past the edges are cropped.
	 */
	private BufferedImage rotate(BufferedImage inputImage, double angle, int cx, int cy) {
		int width  = inputImage.getWidth();
		int height = inputImage.getHeight();
		
		BufferedImage rotatedBi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

		AffineTransform at = new AffineTransform();
		// Java 2D's y axis points down, so positive angles turn clockwise on screen. At 90
		// degrees, a point right of the center lands below it.
		at.rotate( Math.toRadians(angle), cx, cy);

		Graphics2D g = (Graphics2D)rotatedBi.getGraphics();
		// The fill is painted before the transform is set, so it covers the whole canvas and shows
		// wherever the rotated image leaves gaps.
		g.fillRect(0,0,width,height);
		g.setTransform(at);
		g.drawImage(inputImage, 0, 0, null);
		g.dispose();
		
		return rotatedBi;
	}
	
	private void cmdRotate() {
		// Accepted centers lie inside the draw panel, 0..439 on each axis.
		Coordinate coord = checkCoordinate(tfCenter.getText(),guiConsts.imageDrawPanelWidth,guiConsts.imageDrawPanelHeight);
		
		if(!coord.isValid()) {
			if(coord.isOutOfRange() ){
				JOptionPane.showMessageDialog(this, 
						"Center value is out of range.",
						"Range Error", JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, 
						"Center value" + tfCenter.getText() + " is not a valid.\n" +
			            "\nExamples for valid entries:\n" +
			            "X:122 Y:98\n" +
			            "x: 122, y: 98\n" +
			            "122 98",
			            "Number Format Error", JOptionPane.ERROR_MESSAGE);							
			}
			return;
		}
	
		BufferedImage image = imageDrawPanel.getClonedImage();
		
		// With no image there is nothing to rotate, and angle does not advance.
		if(image == null) return;
		
		BufferedImage newImage = rotate(image, angle, coord.getX(), coord.getY());
		imageDrawPanel.setRotatedImage(newImage);
		
		// The angle advances only after a successful draw, so rejected input leaves the next angle
		// unchanged.
		angle += 10;

		imageDrawPanel.repaint();
		
	}
}
