/*
 * Holds the move count, the target total and type, and the board's bubble ids for one level.
 */
package com.ng.bubble.model;

public class LevelValue {
	public int move, totalTarget;
	public int[] boardBubble;
	public LevelData.TARGET_TYPE target_type;
}
