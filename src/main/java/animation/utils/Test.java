package animation.utils;

import java.awt.geom.Line2D;

public class Test {

	
	/**
	 * Prüft, ob sich die beiden Linien schneiden, und gibt das Ergebnis aus.
	 */
	public boolean intersectLines(Line2D l, Line2D m) throws IllegalArgumentException {
		double lx1 = l.getX1();
		double lx2 = l.getX2();
		double ly1 = l.getY1();
		double ly2 = l.getY2();
		double mx1 = m.getX1();
		double mx2 = m.getX2();
		double my1 = m.getY1();
		double my2 = m.getY2();
		
	
		// Identical lines are reported before the division, where n would be zero.
		if (lx1 == mx1 && lx2 == mx2 && ly1 == my1 && ly2 == my2){
			System.out.println("Gleich.");
			return true;
		}
		
		// Intersection of the two infinite lines by determinants. Parallel lines give n = 0, so x
		// and y become infinite or NaN.
		double zx = (lx1*ly2 - ly1*lx2)*(mx1-mx2) - (lx1-lx2)*(mx1*my2-my1*mx2);
		double zy = (lx1*ly2 - ly1*lx2)*(my1-my2) - (ly1-ly2)*(mx1*my2-my1*mx2);
		double n = (lx1-lx2)*(my1-my2) - (ly1-ly2)*(mx1-mx2);

		double x = zx/n;
		double y = zy/n;

		if (Double.isNaN(x) & Double.isNaN(y)) {
			System.out.println("Schnittpunkt nicht eindeutig.");
			return false;
		}
		
		// Each ratio is the position along a segment in one coordinate; above 1 means past the
		// second end point, below 0 before the first.
		if (   (x - lx1)/(lx2 - lx1) > 1.
			|| (x - mx1)/(mx2 - mx1) > 1.
			|| (y - ly1)/(ly2 - ly1) > 1.
			|| (y - my1)/(my2 - my1) > 1.
			|| (x - lx1)/(lx2 - lx1) < 0.
			|| (x - mx1)/(mx2 - mx1) < 0.
			|| (y - ly1)/(ly2 - ly1) < 0.
			|| (y - my1)/(my2 - my1) < 0.) {
				System.out.println("Schnittpunkt liegt außerhalb.");
				return false;
		}
		
		
		System.out.println("Schnittpunkt: " + x + "," + y);
		return true;
	}

	
	public static void main(String[] args) {
		
		Test test = new Test();
		
		Line2D g1 = new Line2D.Double(10, 10, 40, 40);
		Line2D g2 = new Line2D.Double(10, 10, 40, 40);
		test.intersectLines(g1, g2);
		
	}
}
