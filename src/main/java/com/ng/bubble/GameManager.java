/*
 * Keeps a static reference to the Main game so screens can be switched and resized from anywhere;
 * init must run before refreshDisplayMode or setScreen, or game is null.
 */
package com.ng.bubble;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.ng.bubble.view.screen.AbstractScreen;
import com.ng.gdxutils._GameManager;
import com.ng.gdxutils._Main;

public class GameManager extends _GameManager {
	private static final String TAG = GameManager.class.getSimpleName();
	private static boolean isPaused = false;
	public static Main game;

	public GameManager(_Main game) {
		super(game);
	}

	public static void init(Main game) {
		GameManager.game = game;
		Gdx.app.setLogLevel(Application.LOG_INFO);
	}

	public static void refreshDisplayMode() {
		// Prefs.resolution has the form width x height, so "400x640" splits into 400 and 640; a
		// string without the separator makes the index 1 lookup throw.
		String resolution = Prefs.resolution;
		int width = Integer.valueOf(resolution.split("x")[0]);
		int height = Integer.valueOf(resolution.split("x")[1]);

		if (game.getScreen() != null) {
			game.getScreen().resize(width, height);
		}
	}

	public static boolean isPaused() {
		return isPaused;
	}

	public static void pause(boolean isSoundPause) {
		isPaused = true;
	}

	@Override
	public void getData() {
	}

	public static void setScreen(AbstractScreen screen) {
		// The outgoing screen is disposed here, because libGDX Game.setScreen only hides the old
		// screen.
		if (game.getScreen() != null) {
			game.getScreen().dispose();
		}
		game.setScreen(screen);
	}

	@Override
	public void saveData(int currentLevel, int currentScore) {
	}
}
