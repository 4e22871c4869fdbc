package animation.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Line2D;

class IntersectLinesTest {

	@org.junit.jupiter.api.Test
	void crossingSegmentsIntersectAndSegmentsWhoseLinesCrossOutsideThemDoNot() {
		Test test = new Test();
		assertTrue(test.intersectLines(new Line2D.Double(0, 0, 10, 10), new Line2D.Double(0, 10, 10, 0)));
		// The lines y = x and x + y = 20 meet at (10, 10), past the end of both segments.
		assertFalse(test.intersectLines(new Line2D.Double(0, 0, 5, 5), new Line2D.Double(20, 0, 15, 5)));
		// Here they meet before the first end point of both segments.
		assertFalse(test.intersectLines(new Line2D.Double(12, 12, 14, 14), new Line2D.Double(12, 8, 14, 6)));
	}
}
