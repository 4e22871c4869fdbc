/*
 * Base drawing panel for both pendulums; it owns the simulation state and a background thread that
 * drives the animation. The thread wakes every 100 ms and, while bStartAnimation is set, requests
 * a repaint. The subclass's paintComponent then draws the state and calls Dgl to advance it one
 * step. Schwerpunkt and computeMomentOfInertia estimate the centroid and the inertia by testing
 * every panel pixel against a shape, and store the results in a PendelDaten.
 */
package animation.pendel;

import gui.ImagePanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;

public abstract class PanelPendel extends ImagePanel {
	private static final long serialVersionUID = 1L;

	protected final int WIDTH  = 440;
	protected final int HEIGHT = 440;	
	protected Image  offscreen;
	protected Graphics bg;
	protected DrawThread drawThread;
	/**
	 * These flags are volatile because the Swing thread writes them while DrawThread reads them.
	 */
	protected volatile boolean bStartAnimation;
	protected volatile boolean running;
	
	protected double M;   
	protected double I; 
	protected double g;   
	protected double L;   
	protected double phi; 
	protected double w;  
	protected double dw;  
	protected double t;   
	protected double dt;   
	protected PendelDaten pendeldaten;
	
	public PanelPendel() {
		super();
		this.setBackground(Color.WHITE);
		this.pendeldaten = new PendelDaten();
		this.offscreen = null;
		// The thread starts with the panel and keeps looping from then on; bStartAnimation only
		// controls whether it repaints.
		this.drawThread = new DrawThread();
		this.running = true;
		this.bStartAnimation = false;
		drawThread.start();
	}
		
	/**
	 * The log is cleared and the state reset before the flag is raised, so the first repaint of a
	 * new run draws the initial angle.
	 */
	public void startAnimation() {
		this.clearTable();
		this.initDgl();
		this.bStartAnimation = true;
	}
	
	public void stopAnimation() {
		this.bStartAnimation = false;
	}
	
	@Override
	public void update(Graphics g){
		this.paintComponent(g);
	}
	
	protected abstract void clearTable();
	protected abstract void initDgl();
	protected abstract void Dgl();
	
	protected class DrawThread extends Thread {     
		public DrawThread (){
		}  
		public void run() {
			while(running){
				if (bStartAnimation) {
					repaint();
				}
			    try {
			    	sleep(100);
			    } catch (InterruptedException e) {
			    	System.out.println(e);
			    }
			 }
		}    
	    public void destroy() {
	    	running = false;
	    }
	}
	
	protected void Schwerpunkt(int width,int height, Shape shape) {
		double area = 0;
		double xs = 0;
		double ys = 0;
		// Scans all 440×440 = 193,600 positions; the centroid is the mean x and y of the positions
		// inside the shape.
		for(int x=0; x<width; x++) {
			for(int y=0; y<height; y++) {
				if(shape.contains(x,y)) {
					xs += x;
					ys += y;
					area++;
				}
			}
		}
		xs = xs / area;
		ys = ys / area;
		this.pendeldaten.setXs(xs);
		this.pendeldaten.setYs(ys);
		this.pendeldaten.setArea(area);
	}
	
	protected void computeMomentOfInertia(int width,int height,double xz,double yz, 
									 Shape shape, double scaling,double mass ) {
		double I = 0;
		int area = 0;
		for(int x=0; x<width; x++) {
			for(int y=0; y<height; y++) {
				if(shape.contains(x,y)) {
					// Adds each pixel's squared distance to the pivot in metres; for example, a
					// pixel 100 px below the pivot adds (100·0.01)² = 1 m². Multiplying by
					// mass/area then weights every pixel equally.
					I += Math.pow((x-xz)*scaling,2) + Math.pow((y-yz)* scaling,2);
					area++;
				}
			}
		}
		this.pendeldaten.setMomentOfInertia( I * mass / area);
	}
	
	/**
	 * Holds the results of the pixel scans: centroid and area in pixels, and inertia in kg·m².
	 */
	protected class PendelDaten {
		
		double    xs = 0; // Schwerpunkt
		double    ys = 0; // Schwerpunkt
		double    s; // Abstand Drehpunkt, Schwerpunkt
		double    xz = 0; // Drehpunkt
		double    yz = 0; // Drehpunkt
		double    area  =0;
		double    mass  =0;
		double    scaling; // Skalierungsfaktor
		double    g;
		double    momentOfInertia = 0;

		public PendelDaten() {
		}
	
		public void setMomentOfInertia(double value) {
			this.momentOfInertia = value; 
		}
		
		public double getMassenTraegheitsmoment() {
			return this.momentOfInertia; 
		}
		
		public double getXs() {
			return xs;
		}
	
		public void setXs(double xs) {
			this.xs = xs;
		}
	
		public double getYs() {
			return ys;
		}
	
		public void setYs(double ys) {
			this.ys = ys;
		}
	
		public double getArea() {
			return area;
		}
	
		public void setArea(double area) {
			this.area = area;
		}
	
		public double getXz() {
			return xz;
		}
	
		public void setXz(double xz) {
			this.xz = xz;
		}
	
		public double getYz() {
			return yz;
		}
	
		public void setYz(double yz) {
			this.yz = yz;
		}
	
		public double getScaling() {
			return scaling;
		}
	
		public void setScaling(double scaling) {
			this.scaling = scaling;
		}
	
		public double getMasse() {
			return mass;
		}
	
		public void setMass(double mass) {
			this.mass = mass;
		}
	
		/**
		 * Distance from pivot to centroid, converted to metres with scaling.
		 */
		public double getSchwerpunktradius() {
			return scaling * Math.sqrt(Math.pow((xz - xs),2) + Math.pow((yz - ys),2));
		}
		
		public double getPhi() {
			return Math.atan2(yz - ys, xz - xs);
		}
		
		public void setS(double s) {
			this.s = s;
		}
		
		public double getGravitationskonstante() {
			return this.g;
		}

		public void setG(double g) {
			this.g = g;
		}
	}
}
