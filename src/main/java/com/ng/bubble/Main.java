/*
 * Boots the game: create loads prefs and assets, builds the screens once, sets orientation from
 * the stored preference and shows the splash screen. Static fields expose the game instance, the
 * screens and the grid layout (startX, startY, cellSide) that setStructure computes per level.
 * Pause and resume toggle Constants.PAUSE and the game-screen music, and keep a renewal countdown
 * across restarts by saving the seconds left in Prefs. The services object passed to the
 * constructor is cast to orientation, ad and rating interfaces where each is needed.
 */
package com.ng.bubble;

import com.badlogic.gdx.Gdx;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.bubble.view.screen.HomeScreen;
import com.ng.bubble.view.screen.LevelScreen;
import com.ng.bubble.view.screen.LoadingScreen;
import com.ng.bubble.view.screen.ModeScreen;
import com.ng.bubble.view.screen.SplashScreen;
import com.ng.gdxutils._GameManager;
import com.ng.gdxutils._Main;
import com.ng.gdxutils.services.AdServices;
import com.ng.gdxutils.services.IServices;
import com.ng.gdxutils.services.OrientationServices;
import com.ng.gdxutils.services.OrientationServices.Orientation;
import com.ng.gdxutils.services.RateMoreServices;

import java.util.Random;

public class Main extends _Main {
	public static Main game;
	public static OrientationServices.Orientation orientation;
	public static final String TAG = Main.class.getSimpleName();
	public static float width;
	public static float height;
	public static float startX;
	public static float startY;
	public static float margin = 0;
	public static float cellSide;
	public Assets assets;
	public static float h;
	public static float w;
	public static Random random;

	private static SplashScreen splashScreen;
	public static boolean isSplashScreen = true;
	public static boolean isDebug = false;
	public static HomeScreen homeScreen;
	Prefs prefs;
	public static LevelScreen levelScreen;
	public static GameScreen gameScreen;
	public static ModeScreen modeScreen;
	public static LoadingScreen loadingScreen;
	public static IServices googleServices;
	private static com.ng.bubble.view.screen.level.GameScreen gameMapScreen;
	public static com.ng.bubble.view.screen.level.LevelScreen levelMapScreen;

	public Main(IServices googleServices) {
		Main.googleServices = googleServices;
	}

	@Override
	public _GameManager createManager() {
		gameManager = new GameManager(this);
		return gameManager;
	}

	@Override
	public void create() {
		super.create();
		// game must be set before GameManager.init and resume below, since resumeGame may read
		// game.getScreen().
		game = this;
		GameManager.init(this);
		// Prefs.getPrefs has to run before resume, because resumeGame reads the music flag and
		// renewal seconds from the Prefs instance.
		prefs = Prefs.getPrefs();
		assets = Assets.getAssets();
		random = new Random();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();

		// Calling resume here sets startTime from the stored renewal seconds, so the first
		// pauseGame has a base to measure from.
		resume();

		splashScreen = new SplashScreen(this);
		loadingScreen = new LoadingScreen(this);
		homeScreen = new HomeScreen(this);
		levelScreen = new LevelScreen(this);
		levelMapScreen = new com.ng.bubble.view.screen.level.LevelScreen(this);
		gameMapScreen = new com.ng.bubble.view.screen.level.GameScreen(this);
		gameScreen = new GameScreen(this);
		modeScreen = new ModeScreen(this);

		// Orientation follows the stored preference, which defaults to portrait. It is pushed to
		// the platform services and cached in the static field.
		if (Prefs.isPortrait()) {
			((OrientationServices) game.getServices())
					.setOrientation(Orientation.PORTRAIT);
			orientation = Orientation.PORTRAIT;
		} else {
			((OrientationServices) game.getServices())
					.setOrientation(Orientation.LANDSCAPE);
			orientation = Orientation.LANDSCAPE;
		}

		setScreen(splashScreen);
	}

	public IServices getServices() {
		return googleServices;
	}

	public void orientationChange(Orientation orientation, boolean resetScreen) {
		Gdx.app.log(TAG, "ORIENTATION CHANGE");
		Main.orientation = orientation;
	}

	/**
	 * Assumes the services object also implements AdServices; any other type throws
	 * ClassCastException.
	 */
	public AdServices getFullPageService() {
		return (AdServices) googleServices;
	}

	/**
	 * Lays out the bubble grid for a level, fitting DEPTH + 0.5 cells across the width and
	 * starting the grid 30% of the way down the screen.
	 */
	public static void setStructure(int level) {
		Constants.DEPTH = LevelData.DEPTH.get(level);

		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		float cellMargin = cellSide * 0.25f;
		startX = width * 0;
		startY = height * 0.3f;
		// With no side margin, width 480 and DEPTH 8 give cellSide = 480 / 8.5 ≈ 56.5.
		cellSide = (width - startX * 2) / (Constants.DEPTH + 0.5f);
		float mul = 0.25f;
		float wall;

		// In portrait the grid may use 95% of the height; in landscape it may use all of it.
		if (width < height) {
			wall = height * 0.95f;
		} else {
			wall = height;
		}

		// widen the side margin step by step until the grid fits in the drawable height
		while (wall < startY + cellSide * (Constants.DEPTH + 0.5f)) {
			// Each pass sets startX to width*0.025*mul, with mul growing by 0.25. For width 480,
			// startX is 3, then 6, then 9 px, and cellSide shrinks each time.
			startX = width * 0.025f * mul;
			cellSide = (width - startX * 2) / (Constants.DEPTH + 0.5f);
			mul += 0.25f;
		}
		LevelData.level = level;
	}

	public static boolean hasCurrentUser() {
		return false;
	}

	@Override
	public void setOrientation(Orientation orientation) {
		((OrientationServices) googleServices).setOrientation(orientation);
	}

	public void rateURL() {
		((RateMoreServices) googleServices).rateGame();
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.getAssets().dispose();
	}

	@Override
	public void resume() {
		super.resume();
		resumeGame();
	}

	private static long startTime;

	private static void resumeGame() {
		Constants.PAUSE = false;

		if (Prefs.hasMusic()) {
			if (game.getScreen() instanceof GameScreen) {
				if (!GameScreen.hasResultPage) {
					SoundManager.bgMusic.play();
				}
			}
		}
		// startTime is backdated by the seconds already used: with RENEWAL_TIME 120 and 45 seconds
		// stored as left, it is set 75000 ms before now.
		startTime = System.currentTimeMillis()
				- (Constants.RENEWAL_TIME - Prefs.getRenewalTime()) * 1000;

		Constants.resetGameData();
	}

	@Override
	public void pause() {
		super.pause();
		pauseGame();
	}

	private static void pauseGame() {
		Constants.PAUSE = true;

		// Music is paused only on the game screen when no result page is showing, mirroring the
		// check in resumeGame.
		if (Prefs.hasMusic() && SoundManager.bgMusic.isPlaying()) {
			if (game.getScreen() instanceof GameScreen) {
				if (!GameScreen.hasResultPage) {
					SoundManager.bgMusic.pause();
				}
			}
		}

		// Stores the seconds left, which resumeGame turns back into startTime.
		Prefs.setRenewalTime(Constants.RENEWAL_TIME
				- (System.currentTimeMillis() - startTime) / 1000);
	}
}
