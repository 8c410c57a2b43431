/*
 * Persists player settings and inventory in a libGDX Preferences store and keeps an in-memory copy
 * in one shared instance. getPrefs creates that instance and loads the stored values once. The
 * static getters then read the cached copy, and the setters update the field, then write and flush
 * the store. Each key is an enum constant whose name is the stored key and whose default applies
 * when the key is absent. Level stars are kept as a JSON int array under a single string key.
 */
package com.ng.bubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.ng.bubble.fb.Fb;

import java.util.HashMap;

public class Prefs {

	/**
	 * Null until getPrefs runs; most static accessors dereference it, so calling them earlier
	 * throws NullPointerException.
	 */
	public static Prefs prefs;
	private boolean hasMusic;
	private boolean hasSound;
	private int score;
	private int level;
	private int stone;
	private int rainbow;
	private int fire;
	private float fxVolume;
	private float musicVolume;
	private int lineExtender;
	private int heart;
	private int diamond;
	private long renewalTime;
	private boolean isPortrait;
	/**
	 * Staging map for pref.put. Only the level-star JSON goes into it, and it is never cleared, so
	 * the whole map is put again on every star save.
	 */
	static HashMap<String, String> hashTable = new HashMap<String, String>();
	/**
	 * Width x height string loaded from the PORTRAIT_PIXEL key (default 400x640) and parsed by
	 * GameManager.refreshDisplayMode.
	 */
	static String resolution;
	private static String fbData = null;
	private int death;
	private int[] levelStar;
	public Json json;

	private Preferences pref = Gdx.app
			.getPreferences("com.torderio.farmbubblemania" + ".prefs");

	public static Prefs getPrefs() {
		if (prefs == null) {
			prefs = new Prefs();
			// initValue runs after the assignment because it reads through the static prefs field;
			// calling it earlier would hit null.
			prefs.initValue();
		}
		return prefs;
	}

	public void initValue() {
		// One slot per level, indexed directly by level number, so valid indexes run from 0 to
		// TOTAL_LEVEL - 1. setLevelStar and getLevelStar throw outside that range.
		levelStar = new int[Constants.TOTAL_LEVEL];
		json = new Json();
		String levelData = getString(StringValue.LEVEL_STAR);
		// LEVEL_STAR defaults to null, so a first run writes the fresh zeroed array. Later runs
		// replace levelStar with the stored array, whose length is whatever was saved.
		if (levelData == null) {
			hashTable.put(StringValue.LEVEL_STAR.toString(),
					json.toJson(levelStar));
			pref.put(hashTable);
			pref.flush();
		} else {
			levelStar = json.fromJson(int[].class, levelData);
		}
		hasSound = prefs.getBoolean(BooleanValue.SOUND_ENABLED);
		hasMusic = prefs.getBoolean(BooleanValue.MUSIC_ENABLED);
		score = prefs.getInteger(IntegerValue.SCORE);
		death = prefs.getInteger(IntegerValue.DEATH);
		musicVolume = prefs.getFloat(FloatValue.MUSIC_VOLUME);
		fxVolume = prefs.getFloat(FloatValue.SOUND_VOLUME);
		level = prefs.getInteger(IntegerValue.LEVEL);
		stone = prefs.getInteger(IntegerValue.STONE_BUBBLE);
		rainbow = prefs.getInteger(IntegerValue.RAINBOW_BUBBLE);
		fire = prefs.getInteger(IntegerValue.FIRE_BUBBLE);
		lineExtender = prefs.getInteger(IntegerValue.LINE_EXTENDER);
		heart = prefs.getInteger(IntegerValue.HEART);
		diamond = prefs.getInteger(IntegerValue.DIAMOND);
		renewalTime = prefs.getLong(LongValue.RENEWAL_TIME);
		resolution = prefs.getString(StringValue.PORTRAIT_PIXEL);
		fbData = prefs.getString(StringValue.FB);
		isPortrait = prefs.getBoolean(BooleanValue.PORTRAIT);
	}

	/**
	 * Returns a new Fb whenever any Facebook string is stored, without reading that text, and
	 * returns null otherwise.
	 */
	public static Fb getFacebook() {
		return fbData != null ? new Fb() : null;
	}

	public static void setFacebook(Fb fb) {
		// fbData is updated before the write, so getFacebook reflects the change within this
		// session.
		fbData = fb != null ? fb.toString() : null;
		prefs.putString(StringValue.FB, fbData);
	}

	public static int getTotalFireBubbles() {
		return prefs.fire;
	}

	public static int getTotalLineExtender() {
		return prefs.lineExtender;
	}

	public static int getTotalStoneBubbles() {
		return prefs.stone;
	}

	public static int getTotalRainbowBubbles() {
		return prefs.rainbow;
	}

	/**
	 * Like the other setters, this updates the cached field and then writes through putInteger,
	 * which flushes at once; amounts are stored as given, with no range check.
	 */
	public static void setFireBubble(int totalFireBubbles) {
		prefs.fire = totalFireBubbles;
		prefs.putInteger(IntegerValue.FIRE_BUBBLE, totalFireBubbles);
	}

	public static void setStoneBubble(int totalStoneBubble) {
		prefs.stone = totalStoneBubble;
		prefs.putInteger(IntegerValue.STONE_BUBBLE, totalStoneBubble);
	}

	public static void setRainbowBubble(int totalRainbowBubbles) {
		prefs.rainbow = totalRainbowBubbles;
		prefs.putInteger(IntegerValue.RAINBOW_BUBBLE, totalRainbowBubbles);
	}

	public static void setLineExtender(int totalLineExtender) {
		prefs.lineExtender = totalLineExtender;
		prefs.putInteger(IntegerValue.LINE_EXTENDER, totalLineExtender);
	}

	/**
	 * Rewrites the whole star array as JSON on each call; on a fresh store, setting level 2 to 3
	 * stars saves [0,0,3,0,...] with all TOTAL_LEVEL entries.
	 */
	public void setLevelStar(int level, int star) {
		levelStar[level] = star;
		hashTable.put(StringValue.LEVEL_STAR.toString(), json.toJson(levelStar));
		pref.put(hashTable);
		pref.flush();
	}

	public int getLevelStar(int level) {
		return levelStar[level];
	}

	public static void setMusic(boolean hasMusic) {
		prefs.hasMusic = hasMusic;
		prefs.putBoolean(BooleanValue.MUSIC_ENABLED, hasMusic);
	}

	public static void setSound(boolean hasSound) {
		prefs.hasSound = hasSound;
		prefs.putBoolean(BooleanValue.SOUND_ENABLED, hasSound);
	}

	public static void setPortrait(boolean isPortrait) {
		prefs.isPortrait = isPortrait;
		prefs.putBoolean(BooleanValue.PORTRAIT, isPortrait);
	}

	public static boolean hasSound() {
		return prefs.hasSound;
	}

	public static boolean hasMusic() {
		return prefs.hasMusic;
	}

	public static boolean isPortrait() {
		return prefs.isPortrait;
	}

	public static void setFxVolume(float fxVolume) {
		prefs.fxVolume = fxVolume;
		prefs.putFloat(FloatValue.SOUND_VOLUME, fxVolume);
	}

	static float getFxVolume() {
		return prefs.fxVolume;
	}

	public void setMusicVolume(float musicVolume) {
		prefs.musicVolume = musicVolume;
		prefs.putFloat(FloatValue.MUSIC_VOLUME, musicVolume);
	}

	static float getMusicVolume() {
		return prefs.musicVolume;
	}

	public static void setLevel(int level) {
		prefs.level = level;
		prefs.putInteger(IntegerValue.LEVEL, level);
	}

	public static int getLevel() {
		return prefs.level;
	}

	public static void setHeart(int heart) {
		prefs.heart = heart;
		prefs.putInteger(IntegerValue.HEART, heart);
	}

	public static int getHeart() {
		return prefs.heart;
	}

	public static void setDiamond(int diamond) {
		prefs.diamond = diamond;
		prefs.putInteger(IntegerValue.DIAMOND, diamond);
	}

	public static int getDiamond() {
		return prefs.diamond;
	}

	/**
	 * Seconds left on the renewal countdown, written by Main.pauseGame and turned back into a
	 * start time by resumeGame.
	 */
	static void setRenewalTime(long renewalTime) {
		prefs.renewalTime = renewalTime;
		prefs.putLong(LongValue.RENEWAL_TIME, renewalTime);
	}

	static long getRenewalTime() {
		return prefs.renewalTime;
	}

	private void putFloat(FloatValue value, float x) {
		pref.putFloat(value.toString(), x);
		pref.flush();
	}

	/**
	 * Each getter passes its enum constant's default, so a missing key yields that value.
	 */
	private float getFloat(FloatValue value) {
		return pref.getFloat(value.toString(), value.defaultValue);
	}

	/**
	 * Every put flushes immediately, so each setter call costs one write to storage.
	 */
	private void putInteger(IntegerValue value, int x) {
		pref.putInteger(value.toString(), x);
		pref.flush();
	}

	private Integer getInteger(IntegerValue value) {
		return pref.getInteger(value.toString(), value.defaultValue);
	}

	private void putLong(LongValue value, long x) {
		pref.putLong(value.toString(), x);
		pref.flush();
	}

	private Long getLong(LongValue value) {
		return pref.getLong(value.toString(), value.defaultValue);
	}

	private void putString(StringValue value, String x) {
		pref.putString(value.toString(), x);
		pref.flush();
	}

	private String getString(StringValue value) {
		return pref.getString(value.toString(), value.defaultValue);
	}

	private void putBoolean(BooleanValue value, boolean x) {
		pref.putBoolean(value.toString(), x);
		pref.flush();
	}

	private boolean getBoolean(BooleanValue value) {
		return pref.getBoolean(value.toString(), value.defaultValue);
	}

	/**
	 * Constant names become the stored keys through toString, so renaming a constant loses access
	 * to its saved value.
	 */
	private enum FloatValue {
		MUSIC_VOLUME(1.0f), SOUND_VOLUME(1.0f);

		public float defaultValue;

		FloatValue(float defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private enum IntegerValue {
		/**
		 * Starting inventory on a fresh install: 21 diamonds, 5 hearts, 3 of each power-up, and
		 * level 1.
		 */
		SCORE(0), TIMELINE(0), STAGE(0), DIAMOND(21), LINE_EXTENDER(3), STONE_BUBBLE(
				3), FIRE_BUBBLE(3), RAINBOW_BUBBLE(3), HEART(5), LEVEL(1), DEATH(
				0);

		public int defaultValue;

		IntegerValue(int defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private enum LongValue {
		RENEWAL_TIME(Constants.RENEWAL_TIME);

		public long defaultValue;

		LongValue(long defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private enum StringValue {
		/**
		 * A null default means no value is stored; initValue relies on LEVEL_STAR's null to detect
		 * a first run.
		 */
		USER_NAME("user"), LEVELSTAR(null), LANDSCAPE_PIXEL("800x480"), PORTRAIT_PIXEL(
				"400x640"), FB(null), LEVEL_STAR(null);

		private String defaultValue;

		StringValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private enum BooleanValue {
		/**
		 * PORTRAIT defaults to true, so Main starts in portrait until the preference is changed.
		 */
		FB_LOGGED(false), MUSIC_ENABLED(true), SOUND_ENABLED(true), PORTRAIT(
				true), GRAPHICS_FULLSCREEN(false);

		private boolean defaultValue;

		BooleanValue(boolean defaultValue) {
			this.defaultValue = defaultValue;
		}
	}
}
