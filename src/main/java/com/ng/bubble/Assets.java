package com.ng.bubble;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.ng.bubble.Resource.SplashResource;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.model.Type;
import com.ng.bubble.view.dialog.ResultDialog;

/**
 * Owns the three asset managers: the splash manager (the loading atlas the splash screen needs at
 * once), the main manager (atlases and fonts) and the sound manager (effects and music). load and
 * loadSplashData only queue; the splash screen pumps the managers and calls create once both are
 * done, after which the getters below hand out regions of pack/game.pack (normal bubbles come from
 * pack/mainobject.pack, the prime atlas).
 */
public class Assets {
	/**
	 * Created on first use by getAssets. Dispose sets it back to null, so the next getAssets call
	 * builds fresh managers.
	 */
	private static Assets assets;

	private final AssetManager splashManager;
	private final AssetManager manager;
	private final AssetManager soundManager;

	/** The atlas of the normal bubbles, looked up by PrimeEntity.objectId_common names. */
	public TextureAtlas primeAtlas;
	public BitmapFont uiFont;
	public BitmapFont numberFont;
	private TextureAtlas atlas;
	private Prime prime;

	/**
	 * Fonts generated from Resource.FONT, by AssetManager name and pixel size; LabelBuilder asks for
	 * the sizeNN names, uiFont is size10 and numberFont the same size with a dark border.
	 */
	private static final String[] FONT_NAMES = {"size03.TTF", "size04.TTF", "size05.TTF", "size07.TTF", "size10.TTF", "number.TTF"};
	/**
	 * Must stay the same length and order as FONT_NAMES. For example, size10.TTF is generated at
	 * 40 px.
	 */
	private static final int[] FONT_SIZES = {12, 16, 20, 28, 40, 40};
	private static final String[] SOUNDS = {Resource.CRITTER_RELEASE, Resource.BOMB_BLAST_SOUND, Resource.BOOM_COMMON_SOUND,
			Resource.SWAP_SOUND, Resource.BUBBLE_SINK, Resource.BUBBLE_HIT, Resource.BUBBLE_FALL, Resource.WOOD_SOUND,
			Resource.ICE_SOUND, Resource.ROW_SOUND, Resource.BAT_SOUND, Resource.ROCKET, Resource.PET_SOUND,
			Resource.WIN_SOUND, Resource.LOST_SOUND, Resource.LAZY_BUBBLE, Resource.FLASK_HIT};

	/**
	 * One entry per normal bubble colour: index is the BubbleType ordinal, and the entry's position
	 * in primeObjects is the value level data and PrimeEntity.make use for that colour.
	 */
	public static class Prime {
		public final List<PrimeObject> primeObjects = new ArrayList<PrimeObject>();
	}

	public static class PrimeObject {
		public int index;
		public TextureRegion textureRegion;
	}

	private Assets() {
		splashManager = new AssetManager();
		manager = new AssetManager();
		soundManager = new AssetManager();
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		// The FreeType loaders are registered on the main manager only, so fonts must be queued
		// there and nowhere else.
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		// Any BitmapFont whose name ends in ".TTF" is generated by FreeType. The name is only an
		// AssetManager key; the font file itself comes from fontFileName.
		manager.setLoader(BitmapFont.class, ".TTF", new FreetypeFontLoader(resolver));
	}

	/**
	 * The first call creates all three managers and registers the font loaders.
	 */
	public static Assets getAssets() {
		if (assets == null)
			assets = new Assets();
		return assets;
	}

	public static AssetManager getManager() {
		return getAssets().manager;
	}

	public static AssetManager getSoundManager() {
		return getAssets().soundManager;
	}

	public AssetManager getSplashManager() {
		return splashManager;
	}

	public static Prime getPrime() {
		return getAssets().prime;
	}

	/**
	 * Queues the two atlases on the main manager and every effect and the background music on the
	 * sound manager.
	 */
	public void load() {
		manager.load(Resource.PRIME_PACK, TextureAtlas.class);
		manager.load(Resource.IMAGE_PACK, TextureAtlas.class);
		// Sounds are stored under "sound/" plus their name, so a lookup must use the same prefixed
		// key.
		for (String sound : SOUNDS)
			soundManager.load("sound/" + sound, Sound.class);
		soundManager.load("sound/" + Resource.BG_MUSIC, Music.class);
	}

	/**
	 * Queues the fonts, generated from the splash font file, on the main manager.
	 */
	public static void loadSplashData() {
		// Every entry is generated from the same font file and differs only in pixel size and, for
		// number.TTF, in its border.
		for (int i = 0; i < FONT_NAMES.length; i++) {
			FreeTypeFontLoaderParameter font = new FreeTypeFontLoaderParameter();
			font.fontFileName = SplashResource.FONT.value;
			font.fontParameters.size = FONT_SIZES[i];
			font.fontParameters.minFilter = Texture.TextureFilter.Linear;
			font.fontParameters.magFilter = Texture.TextureFilter.Linear;
			if (FONT_NAMES[i].equals("number.TTF")) {
				// A 2 px dark grey border is added to number.TTF only; it is otherwise the same as
				// size10.TTF.
				font.fontParameters.borderWidth = 2;
				font.fontParameters.borderColor = Color.DARK_GRAY;
			}
			// This only queues the font; it is built while the main manager is being updated,
			// together with the atlases.
			getManager().load(FONT_NAMES[i], BitmapFont.class, font);
		}
	}

	/**
	 * Takes the loaded atlases and fonts out of the main manager and builds the prime objects; the
	 * getters work only after this.
	 */
	public void create() {
		// AssetManager.get throws if the asset is not loaded yet, so create must not run before
		// the main manager reports that loading is done.
		atlas = manager.get(Resource.IMAGE_PACK, TextureAtlas.class);
		primeAtlas = manager.get(Resource.PRIME_PACK, TextureAtlas.class);
		uiFont = manager.get("size10.TTF", BitmapFont.class);
		numberFont = manager.get("number.TTF", BitmapFont.class);
		prime = new Prime();
		// Normal types are visited in ordinal order. A colour's position in primeObjects counts
		// only the normal types before it, so it differs from its ordinal whenever other types
		// come first.
		for (BubbleType type : BubbleType.values()) {
			if (type.type != Type.NORMAL)
				continue;
			PrimeObject object = new PrimeObject();
			object.index = type.ordinal();
			// findRegion returns null when the atlas has no region by that name.
			object.textureRegion = primeAtlas.findRegion(type.resourceName);
			prime.primeObjects.add(object);
		}
	}

	/**
	 * Disposing the managers disposes every atlas, font and sound they loaded. Regions and fonts
	 * handed out earlier must not be used after this.
	 */
	public void dispose() {
		splashManager.dispose();
		manager.dispose();
		soundManager.dispose();
		assets = null;
	}

	/**
	 * Returns every region that shares the name, in the order the atlas lists them, as a new array
	 * on each call. An unknown name gives an empty array.
	 */
	private TextureRegion[] frames(String name) {
		return atlas.findRegions(name).toArray(TextureRegion.class);
	}

	// ------------------------------------------------------------------ bubbles

	/** A special or power bubble by its BubbleType.resourceName. */
	public TextureRegion getBubbleTex(String name) {
		return atlas.findRegion(name);
	}

	/** One state of a bubble with several, e.g. the line extender: 0 ready, 1 used. */
	public TextureRegion getBubbleTex(String name, int index) {
		// The index is the region's packer index. An index the atlas lacks gives null.
		return atlas.findRegion(name, index);
	}

	/** Normal colours come from the prime atlas, every other type from the game atlas. */
	public TextureRegion getGenericBubbleTex(BubbleType type) {
		if (type.type == Type.NORMAL)
			return primeAtlas.findRegion(type.resourceName);
		return atlas.findRegion(type.resourceName);
	}

	/** The hole drawn around a shrink bubble; index 0 is the bubble itself. */
	public TextureRegion getBlackHoleTex(int index) {
		return atlas.findRegion("blackhole", index);
	}

	public TextureRegion getCloudRotator() {
		return atlas.findRegion("cloudrotator");
	}

	public TextureRegion getMorphCoverTex() {
		return atlas.findRegion("morphcover");
	}

	public TextureRegion getLazyExplodeTex() {
		return atlas.findRegion("lazyexplode");
	}

	public TextureRegion getRocketTex() {
		return atlas.findRegion("rocket");
	}

	public TextureRegion getCollectTex() {
		return atlas.findRegion("collect");
	}

	public TextureRegion getStarDustTex() {
		return atlas.findRegion("stardust");
	}

	// ------------------------------------------------------------------ board objects

	public TextureRegion getHingeStar() {
		return atlas.findRegion("hingestar");
	}

	public TextureRegion getSealHead() {
		return atlas.findRegion("sealhead");
	}

	public TextureRegion getBubbleDogTex() {
		return atlas.findRegion("bubbledog");
	}

	public TextureRegion getSharkBase() {
		return atlas.findRegion("sharkbase");
	}

	public TextureRegion getSharkSpiral() {
		return atlas.findRegion("sharkspiral");
	}

	public TextureRegion getSharkCap() {
		return atlas.findRegion("sharkcap");
	}

	public TextureRegion getSingleCritter() {
		return atlas.findRegion("singlecritter");
	}

	public TextureRegion getSingleCritterCap() {
		return atlas.findRegion("singlecrittercap");
	}

	public TextureRegion getCritterBubble() {
		return atlas.findRegion("critterbubble");
	}

	public TextureRegion getTriangularCritter() {
		return atlas.findRegion("triangularcritter");
	}

	public TextureRegion getTriangularCritterCap() {
		return atlas.findRegion("triangularcrittercap");
	}

	public TextureRegion getTriangularCritterBase() {
		return atlas.findRegion("triangularcritterbase");
	}

	public TextureRegion getPentagonCritter() {
		return atlas.findRegion("pentagoncritter");
	}

	/**
	 * The image of what the level asks for, tested in the order LevelDialog words the objective.
	 */
	public TextureRegion getTargetImage(LevelData levelData) {
		if (levelData.isStarLevel())
			return getHingeStar();
		if (levelData.isGhostLevel())
			return getSealHead();
		if (levelData.isMorganaLevel())
			return getSharkCap();
		if (levelData.isAnimalLevel())
			return getPentagonCritter();
		if (levelData.isDogLevel())
			return getBubbleDogTex();
		if (levelData.isCollectable())
			return getCollectTex();
		// Used when the level matches none of the target types above.
		return atlas.findRegion(Resource.TARGET);
	}

	// ------------------------------------------------------------------ frame sequences

	public TextureRegion[] getBubbleBlast() {
		return frames("bubbleblast");
	}

	public TextureRegion[] getBubbleSave() {
		return frames("bubblesave");
	}

	public TextureRegion[] getSagaSave() {
		return frames("sagasave");
	}

	public TextureRegion[] getLineBlast() {
		return frames("lineblast");
	}

	public TextureRegion[] getWaterRipple() {
		return frames("waterripple");
	}

	public TextureRegion[] getWoodenPiece() {
		return frames("woodpiece");
	}

	public TextureRegion[] getIcePiece() {
		return frames("icepiece");
	}

	public TextureRegion[] getBoom() {
		return frames("boom");
	}

	public TextureRegion[] getBoomBlast() {
		return frames("boomblast");
	}

	public TextureRegion[] getSmokePuff() {
		return frames("smokepuff");
	}

	public TextureRegion[] getHollowBurst() {
		return frames("hollowburst");
	}

	public TextureRegion[] getShark() {
		return frames("shark");
	}

	public TextureRegion[] getSharkBlast() {
		return frames("sharkblast");
	}

	public TextureRegion[] getDogAni() {
		return frames("dogani");
	}

	// ------------------------------------------------------------------ game screen

	/** Index 0 of each island's background is the portrait one, 1 the landscape one. */
	public TextureRegion getGameBGTex(boolean portrait, int islandType) {
		// islandType indexes GAME_PLAY_BG directly, so a value outside it throws.
		return atlas.findRegion(Resource.GAME_PLAY_BG[islandType], portrait ? 0 : 1);
	}

	public TextureRegion getTopPortrait() {
		return atlas.findRegion("topportrait");
	}

	public TextureRegion getBottomPortrait() {
		return atlas.findRegion("bottomportrait");
	}

	/** Landscape side panels: 1 moves, 2 target, 3 level. */
	public TextureRegion getTargetPanelLand(int panel) {
		return atlas.findRegion("targetpanelland", panel);
	}

	public TextureRegion getPowerPanelLand() {
		return atlas.findRegion("powerpanelland");
	}

	public TextureRegion getLabelBackTex() {
		return atlas.findRegion("labelback");
	}

	public TextureRegion getLauncherTex() {
		return atlas.findRegion("launcher");
	}

	public TextureRegion getLauncherTexCap() {
		return atlas.findRegion("launchercap");
	}

	public TextureRegion getSwapTex() {
		return atlas.findRegion("swap");
	}

	/** The hint picture tells the objective of the level's target type. */
	public TextureRegion getHintTex(int level) {
		// The region index is the TARGET_TYPE ordinal, so the hint regions must be numbered in
		// enum order, 0 for STAR through 5 for COLLECTABLE. Reordering the enum changes which
		// picture is shown.
		return atlas.findRegion("hint", LevelData.getLevelData(level).target_type.ordinal());
	}

	public TextureRegion getOutOfMovesTex() {
		return atlas.findRegion("outofmoves");
	}

	// ------------------------------------------------------------------ home, island map, level pages

	public TextureRegion getHomeBGTex(boolean portrait) {
		return atlas.findRegion(Resource.HOME_SCREEN, portrait ? 0 : 1);
	}

	public TextureRegion getPlayTex() {
		return atlas.findRegion(Resource.PLAY_BUTTON);
	}

	public TextureRegion getSettingTex() {
		return atlas.findRegion(Resource.SETTING);
	}

	public TextureRegion getFacebookTex() {
		return atlas.findRegion("facebook");
	}

	public TextureRegion getModeTex(boolean portrait) {
		return atlas.findRegion("mode", portrait ? 0 : 1);
	}

	public TextureRegion getIsLandTex(int island) {
		return atlas.findRegion("island", island);
	}

	public TextureRegion getPinTex() {
		return atlas.findRegion("pin");
	}

	public TextureRegion getLevelBG(boolean portrait) {
		return atlas.findRegion(Resource.LEVEL, portrait ? 0 : 1);
	}

	/**
	 * Levels at or past Prefs.getLevel() are locked; the highest one reached is the current pad, the
	 * ones before it are done.
	 */
	public TextureRegion getLevelPad(int level) {
		// With Prefs.getLevel() at 5: levels 0 to 3 get the unlocked pad, level 4 the drop pad,
		// and 5 and above the locked pad.
		if (level >= Prefs.getLevel())
			return atlas.findRegion(Resource.LEVEL_LOCKED_PAD);
		if (level == Prefs.getLevel() - 1)
			return atlas.findRegion(Resource.LEVEL_DROP_PAD);
		return atlas.findRegion(Resource.LEVEL_UNLOCKED_PAD);
	}

	public TextureRegion getLevelPagePointerTex(boolean current) {
		// Region 1 marks the current page and region 0 every other page.
		return atlas.findRegion("pagepointer", current ? 1 : 0);
	}

	public TextureRegion getLeftTex() {
		return atlas.findRegion("left");
	}

	public TextureRegion getRightTex() {
		return atlas.findRegion("right");
	}

	public TextureRegion getPictureUnknown() {
		return atlas.findRegion("pictureunknown");
	}

	public TextureRegion getPictureFrame() {
		return atlas.findRegion("pictureframe");
	}

	// ------------------------------------------------------------------ dialogs

	public TextureRegion getSettingDialogTex() {
		return atlas.findRegion(Resource.DIALOG_BG1);
	}

	public TextureRegion getBunnyDialogTex() {
		return atlas.findRegion(Resource.DIALOG_BG2);
	}

	public TextureRegion getCloseButtonTex() {
		return atlas.findRegion(Resource.CLOSE_BUTTON);
	}

	public TextureRegion getSoundTex() {
		// The region is chosen when this is called, so a button must fetch it again after the
		// setting changes.
		return atlas.findRegion(Prefs.hasSound() ? "soundon" : "soundoff");
	}

	public TextureRegion getMusicTex() {
		return atlas.findRegion(Prefs.hasMusic() ? "musicon" : "musicoff");
	}

	public TextureRegion getRateTex() {
		return atlas.findRegion(Resource.RATE_BUTTON);
	}

	public TextureRegion getMoreGamesTex() {
		return atlas.findRegion("more");
	}

	public TextureRegion getPrivacyTex() {
		return atlas.findRegion("privacy");
	}

	public TextureRegion getExitTex() {
		return atlas.findRegion("exit");
	}

	public TextureRegion getYesTex() {
		return atlas.findRegion("yes");
	}

	public TextureRegion getNoTex() {
		return atlas.findRegion("no");
	}

	public TextureRegion getTargetCaptionTex() {
		return atlas.findRegion(Resource.TARGET);
	}

	public TextureRegion getLevelButtonTex() {
		return atlas.findRegion(Resource.PLAY_BUTTON);
	}

	public TextureRegion getShortPanel() {
		return atlas.findRegion("shortpanel");
	}

	public TextureRegion getWinTex() {
		return atlas.findRegion("win");
	}

	public TextureRegion getLoseCaptionTex() {
		return atlas.findRegion("loose");
	}

	public TextureRegion getHomeButtonTex() {
		return atlas.findRegion(Resource.HOME_BUTTON);
	}

	/** NEXT after a win, RETRY after a loss. */
	public TextureRegion getForwardButtonTex(ResultDialog.ResultType type) {
		// Any result other than WIN gets the retry button.
		return atlas.findRegion(type == ResultDialog.ResultType.WIN ? Resource.NEXT_BUTTON : Resource.RETRY_BUTTON);
	}

	/** The empty star case, or the filled star. */
	public TextureRegion getStarTex(boolean empty) {
		return atlas.findRegion(empty ? Resource.STAR_CASE : Resource.STAR);
	}
}
