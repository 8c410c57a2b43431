package com.ng.bubble.model;

import com.badlogic.gdx.math.Vector2;
import com.ng.gdxutils.model.Position;

/**
 * The Class Helper.
 */
public class Helper {
	
	/** The Constant IS_FIND_ADJACENT. */
	public final static boolean IS_FIND_ADJACENT = true;
	
	/** The centric square distance. */
	public static float centricSquareDistance;
	
	/** The centric hint distance. */
	public static float centricHintDistance;
	
	/** The Constant FROM_BOARD. */
	public final static boolean FROM_BOARD = true;
	
	/**
	 * Squared distance between two positions.
	 *
	 * @param p1 the first position
	 * @param p2 the second position
	 * @return the squared distance
	 */
	public static float getDistance(Position p1, Position p2) {
		// The square root is skipped, so results must be compared with squared thresholds such as
		// centricSquareDistance.
		return (p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y)
				* (p1.y - p2.y);
	}
	
	/**
	 * Squared distance between two vectors.
	 *
	 * @param p1 the first vector
	 * @param p2 the second vector
	 * @return the squared distance
	 */
	public static float getDistance(Vector2 p1, Vector2 p2) {
		return (p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y)
				* (p1.y - p2.y);
	}

	/**
	 * Checks whether two positions are within the collision distance.
	 *
	 * @param p1 the first position
	 * @param p2 the second position
	 * @return true, if they collide
	 */
	public static boolean isCollide(Position p1, Position p2) {
		// The limit is inclusive, and centricSquareDistance is a squared length: with a 30 px
		// collision radius it must be 900.
		if (getDistance(p1, p2) <= centricSquareDistance)
			return true;

		return false;
	}
	
	/**
	 * Wraps an angle by one turn into the 0..360 range.
	 *
	 * @param angle the angle in degrees
	 * @return the wrapped angle
	 */
	public static float getAngleInCap(float angle) {
		// Only one turn is added or removed, so -30 gives 330 but -400 gives -40. An angle of
		// exactly 360 is left as it is.
		if (angle < 0)
			angle += 360;
		if (angle > 360)
			angle -= 360;

		return angle;
	}
	
	/**
	 * Squared distance between a position and a point.
	 *
	 * @param p1 the position
	 * @param x the point x
	 * @param y the point y
	 * @return the squared distance
	 */
	public static float getDistance(Position p1, float x, float y) {
		return (p1.x - x) * (p1.x - x) + (p1.y - y)
				* (p1.y - y);
	}
	
	/**
	 * Checks whether a position and a point are within the collision distance.
	 *
	 * @param p1 the position
	 * @param x the point x
	 * @param y the point y
	 * @return true, if they collide
	 */
	public static boolean isCollide(Position p1, float x, float y) {
		if (getDistance(p1, x, y) <= centricSquareDistance)
			return true;

		return false;
	}

	
	
}
