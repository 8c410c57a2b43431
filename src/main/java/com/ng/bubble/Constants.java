/*
 * Holds process-wide settings and mutable game state as static fields that other classes read and
 * write directly. Main.setStructure fills DEPTH for each level, and Main's resume path calls
 * resetGameData.
 */
package com.ng.bubble;

import com.badlogic.gdx.math.Vector2;
import com.ng.bubble.fb.Fb;

public class Constants {
	public static final String GAME_NAME = "Farm Bubble Mania";
	public static final String VERSION = "1.0";
	static final String PACKAGE_NAME = "com.examplestudio.farmbubblemania";
	public static final String GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id="
			+ PACKAGE_NAME;
	public static final String PRIVACY_LINK = "http://privacy.examplestudio.example/privacy-policy.html";
	public static final String DEV_LINK = "https://play.google.com/store/apps/developer?id=example+studio";
	public static Fb fb;
	public static float userProgress = 0;
	public static final int TOTAL_MAX_POWER_BUBBLE = 5;
	public static boolean isTouch = false;
	public static boolean PAUSE = false;
	public static final float PIXEL_IN_METER = 32f;
	public static Vector2 GRAVITY = new Vector2(0, -20);
	public static final int TOTAL_FRAME_TYPE = 5;
	/**
	 * Set by Main.setStructure from LevelData.DEPTH for the chosen level; it fixes how many cells
	 * fit across the grid width.
	 */
	public static int DEPTH;
	public static int VERTICAL_DEPTH;
	public static int MIN_MATCH = 3;
	public static int LAZY_MIN_MATCH = 4;
	public static int OBJECT_COLOR = 7;
	public static int TOTAL_LEVEL = 200;
	public static int COMPLETED_LEVEL = 129;
	/**
	 * Length of the renewal countdown in seconds; Main converts it to milliseconds, and Prefs uses
	 * it as the stored default.
	 */
	public static final long RENEWAL_TIME = 120;

	public static boolean flushFrames;

	public static void resetGameData() {
		flushFrames = true;
	}
}
