/*
 * Central table of string keys: pack file paths, names without extension that point into packed
 * images, audio file names, and a few more paths grouped in nested enums. Nothing here loads
 * anything. The strings only matter when other code asks for an asset by that name, so a wrong
 * value shows up only at run time. SoundManager shows the pattern for audio: it prefixes the bare
 * .ogg names with "sound/" before loading them. The values, not the constant names, are what
 * count, since several constants share a value and some names do not match their strings.
 */
package com.ng.bubble;

/**
 * All members are static, so the class is only used as a namespace, as in Resource.BUBBLE_HIT.
 */
public class Resource  {
	
	// pack files names
	public static final String PRIME_PACK = "pack/mainobject.pack";
	
	/**
	 * Same string as IMAGE_PACK, but held as a separate literal, so editing one leaves the other
	 * unchanged.
	 */
	public static final String NOT_GAME_PACK = "pack/game.pack";
	public static final String IMAGE_PACK = "pack/game.pack";
	/**
	 * Unlike the pack paths around it, this name has no "pack/" folder in front.
	 */
	public static final String TEXTURE_ATLAS = "textures.imageAtlas";
	/**
	 * SplashResource.LOADING_PACK repeats this path as its own literal instead of referencing this
	 * constant, so the two stay equal only if both are edited.
	 */
	public static final String LOADING_PACK = "pack/loading.pack";
	
	// Screen related string
	public static final String HOME_SCREEN = "mainpage";
	public static final String SETTING = "setting";
	public static final String TIME = "time";
	public static final String STRIP = "strip";
	public static final String FARM ="farm";
	public static final String SHARK = "shark";
	public static final String RABBIT = "rabbit";
	public static final String COW = "cow";
	public static final String HEN = "hen";
	public static final String BUTTERFLY = "butterfly";
	public static final String BEE = "bee";
	public static final String EAGLE = "egle";
	public static final String MESSAGE_CHAR = "messagechar";
	public static final String MESSAGE_PANEL = "messagepanel";
	public static final String CROSS = "cross";
	public static final String COCONUT = "coconut1";
	public static final String CASTEL = "castel";
	
	public static final String CUBE = "cube";
	public static final String SCREEN_BG = "screen-bg";
	public static final String CUBE3 = "cube3";
	public static final String CUBE4 = "cube4";
	public static final String CUBE5 = "cube5";
	public static final String CUBE6 = "cube6";
	public static final String CUBE7 = "cube7";
	public static final String CUBE8 = "cube8";
	public static final String CUBE9 = "cube9";
	public static final String CUBE10 = "cube10";
	public static final String BOX_BIG = "boxbig";
	public static final String DIAMOND = "diamond";
	public static final String DIAMOND_PANEL = "diamondpanel1";
	public static final String DIAMOND_PANEL_CASE = "diamondpanel";
	public static final String ICE1 = "ice1";
	public static final String ICE2 = "ice2";
	public static final String STAR = "star";
	public static final String HAND = "hand";
	public static final String FIRE = "fire";
	
	/**
	 * The numbers in PLUS_FIVE and PLUS_THIRTY do not appear in their values, which are just
	 * "panel" and "panel1".
	 */
	public static final String PLUS_FIVE = "panel";
	public static final String PLUS_THIRTY = "panel1";
	public static final String TARGET = "target";
	public static final String SCORE = "score";
	public static final String YELLOW_STAR ="yellowstar";
	public static final String YELLOW_LOCK ="yellowlock";
	public static final String YELLOW_KEY = "yellowkey";
	public static final String YELLOW_PATH = "yellowpath";
	public static final String BOOM_COMMON = "boomcommon";
	/**
	 * The constant names do not say which frame number each one points to. BOMB_BLAST is "boom9",
	 * BOMB_STAR is "star8", KING_STAR is "star7" and UPGRADE_STAR is "star2".
	 */
	public static final String BOMB_BLAST = "boom9";
	public static final String STONE1 = "stone1";
	public static final String STONE2 = "stone2";
	public static final String BRICK1 = "brick1";
	public static final String BRICK2 = "brick2";
	public static final String FLOWER = "flower";
	public static final String WHITE_STAR = "whitestar";
	public static final String LIGHTING = "lighting";
	public static final String ICE_BOOM = "iceboom";
	public static final String STONE_BOOM = "stoneboom";
	public static final String THUNDER_BALL = "thunderball";
	public static final String BOMB_STAR = "star8";
	public static final String KING_STAR = "star7";
	public static final String SPIDER_BODY = "spiderbody";
	public static final String DOWN_CLOUD = "cloud2";
	public static final String UPGRADE_STAR = "star2";
	public static final String UPPER_CLOUD = "cloud1";
	/**
	 * From here to ROCKET, and in the later .ogg entries, the values are bare file names with
	 * extension and no folder. SoundManager.getSound builds the path as "sound/" + name, so
	 * BUBBLE_HIT becomes "sound/bubbleshoot.ogg".
	 */
	public static final String CRITTER_RELEASE = "critterrelease.ogg";
	public static final String BOMB_BLAST_SOUND = "bomb.ogg";
	public static final String BOOM_COMMON_SOUND = "bubbleblast.ogg";
	public static final String SWAP_SOUND = "bubbleswap.ogg";
	public static final String BUBBLE_SINK = "bubblesink.ogg";
	public static final String BUBBLE_HIT = "bubbleshoot.ogg";
	public static final String BUBBLE_FALL = "bubblefall.ogg";
	public static final String WOOD_SOUND = "woodexplode.ogg";
	public static final String ICE_SOUND = "iceexplode.ogg";
	public static final String ROW_SOUND = "row.ogg";
	public static final String BAT_SOUND = "bat.ogg";
	public static final String ROCKET = "rocket.ogg";
	
	//GamePlay screen
	public static final String FAN = "fan";
	public static final String FAN_STAND = "windmil";
	public static final String FAN_STAND1 = "stand1";
	public static final String SEMITRANSPARENT = "semi";

	public static final String LOADING_FRAME = "loading-frame";
	public static final String LOADING_BAR = "loading-bar1";
	
	public static final String LOGO = "tg-logo";
	public static final String LOADING_FRAME_BG = "loading-frame-bg";
	public static final String V_SLIDER_BACK = "sliderback";
	public static final String V_SLIDER_KNOB = "sliderknob";
	public static final String VOLUME_PANEL = "vpanel";
	public static final String LOADING_BAR_ANIM = "loading-bar-anim";
	public static final String LOADING_BAR_HIDDEN = "loading-bar-hidden";
	
	public static final String DIALOG_BG1 = "dialogbox1";
	public static final String DIALOG_BG2 = "dialogbox2";
	public static final String DIALOG_BG3 = "dialogbox3";
	public static final String DIALOG_CHAR = "panelchar";
	
	public static final String HEART_PANEL = "heartpanel1";
	public static final String HEART_PANEL_CASE = "heartpanel";
	public static final String HEART_BROKEN = "heartbroken";
	public static final String STAR_CASE = "starcase";
	public static final String NUMBER_FONT = "numberfont";

	/**
	 * SplashResource.FONT holds the same path as a separate literal, so the two do not follow each
	 * other's edits.
	 */
	public static final String FONT = "font/cs.TTF";
	//Ingame button names
	
	public static final String CLOSE_BUTTON = "close";
	public static final String HOME_BUTTON = "home";
	public static final String NEXT_BUTTON = "next";
	public static final String PLAY_BUTTON = "play";
	public static final String PLAYON_BUTTON = "playon";
	public static final String RATE_BUTTON = "rate";
	public static final String RETRY_BUTTON = "replay";
	public static final String GIVEUP_BUTTON = "giveup";
	public static final String LOCK = "lock";
	public static final String PAUSED = "paused";
	public static final String SHUFFLE = "shuffle";
	public static final String TICK = "Tick";
	public static final String MOVE_PANEL = "movePanel";
	public static final String MOVES = "moves";
	public static final String TARGET_PANEL = "targetPanel";
	
	/**
	 * The array is final, but its slots can still be reassigned. Index i gives "gameplay" + (i +
	 * 1), so index 0 is "gameplay1" and index 3 is "gameplay4".
	 */
	public static final String[] GAME_PLAY_BG = { "gameplay1", "gameplay2","gameplay3","gameplay4"  };
	/**
	 * CUBE1, CUBE2 and the FRAME_ names below are not final, unlike the constants around them. Any
	 * assignment at run time changes the value that every later reader sees. They are also not
	 * compile-time constants, so other classes read the current field value instead of an inlined
	 * copy.
	 */
	public static String CUBE1 = "cube1";
	public static String CUBE2 = "cube2";
	public static String FRAME_LEFTUP = "frameleftup";
	public static String FRAME_LEFTDOWN = "frameleftdown";
	public static String FRAME_LEFTSHU = "frameleftshu";
	public static String FRAME_RIGHTUP1 = "framerightup1";
	public static String FRAME_RIGHTDOWN = "framerightdown";
	public static String FRAME_RIGHTSHU = "framerightshu";
	public static String FRAME_XIAHENG = "framexiaheng";
	public static String FRAME_SHANGHENG = "frameshangheng";
	public static String FRAME_LEFTDOWNDING1 = "frameleftdownding1";
	public static String FRAME_LEFTUPDING1 = "frameleftupding1";
	public static String FRAME_RIGHTDOWNDING1 = "framerightdownding1";
	public static String FRAME_RIGHTUPDING1 = "framerightupding1";
	
	/**
	 * SoundManager.playSound plays PET_SOUND, WIN_SOUND and LOST_SOUND under ids of the same
	 * names. BG_MUSIC is opened once through SoundManager.getMusic.
	 */
	public static final String PET_SOUND = "petsound.ogg";
	public static final String BG_MUSIC = "bgmusic.ogg";
	public static final String WIN_SOUND = "win.ogg";
	public static final String LOST_SOUND = "loose.ogg";
	public static final String LEFT_ARM1 = "leftarm1";
	public static final String RIGHT_ARM1 = "rightarm1";
	public static final String LEFT_ARM2 = "leftarm2";
	public static final String RIGHT_ARM2 = "rightarm2";
	public static final String LEFT_ARM3 = "leftarm3";
	public static final String RIGHT_ARM3 = "rightarm3";
	public static final String LEFT_ARM4 = "leftarm4";
	public static final String RIGHT_ARM4 = "rightarm4";
	public static final String LEVEL = "level";
	public static final String LEVEL_DROP_IMAGE = "levelpad";
	public static final String LEVEL_DROP_PAD = "levelpad1";
	public static final String LEVEL_LOCKED_PAD = "lockedPad";
	public static final String LEVEL_UNLOCKED_PAD = "unlockedPad";
	public static final String LEVEL_PAGE1 = "levelpage1";
	public static final String LEVEL_PAGE2 = "levelpage2";
	public static final String LEVEL_PAGE3 = "levelpage3";
	public static final String LEVEL_PAGE4 = "levelpage4";
	public static final String LEVEL_PAGE5 = "levelpage5";
	public static final String LAZY_BUBBLE = "lazybubble.ogg";
	public static final String ROW_BLAST = "blastrow";
	public static final String BUTTERFLY1 = "butterfly1";
	public static final String FAN1 = "fan1";
	public static final String COLUMN_BLAST = "blastcolumn";

	public static final String CIRCLE = "circle";
		
	/**
	 * These equal the four entries of GAME_PLAY_BG but are declared as separate literals.
	 */
	public static final String GAME_PLAY_BG1 = "gameplay1";
	public static final String GAME_PLAY_BG2 = "gameplay2";
	public static final String GAME_PLAY_BG3 = "gameplay3";
	
	public static final String GAME_PLAY_BG4 = "gameplay4";
	public static final String FLASK_HIT = "flaskhit.ogg";
	
	/**
	 * The array has four slots over three images, so indexes 2 and 3 both give "dialogbox3". Any
	 * index from 0 to 3 is in range. The slots copy the constants' values when the class
	 * initializes.
	 */
	public static final String[] DIALOG_BG={DIALOG_BG1,DIALOG_BG2,DIALOG_BG3,DIALOG_BG3};
					
	/**
	 * There are seven candy groups, 0 to 6, with variants a, b and c. Each value is "candy" +
	 * group + letter, so candy4b is "candy4b".
	 */
	public static final String candy0a = "candy0a";
	public static final String candy0b = "candy0b";
	public static final String candy0c = "candy0c";
	
	public static final String candy1a = "candy1a";
	public static final String candy1b = "candy1b";
	public static final String candy1c = "candy1c";
	
	public static final String candy2a = "candy2a";
	public static final String candy2b = "candy2b";
	public static final String candy2c = "candy2c";
	
	public static final String candy3a = "candy3a";
	public static final String candy3b = "candy3b";
	public static final String candy3c = "candy3c";
	
	public static final String candy4a = "candy4a";
	public static final String candy4b = "candy4b";
	public static final String candy4c = "candy4c";
	
	public static final String candy5a = "candy5a";
	public static final String candy5b = "candy5b";
	public static final String candy5c = "candy5c";
	
	public static final String candy6a = "candy6a";
	public static final String candy6b = "candy6b";
	public static final String candy6c = "candy6c";
	public static final String candyking ="candyking";
	
	/**
	 * power0 to power2 map to "candybomb0" to "candybomb2", so the value's prefix differs from the
	 * field name.
	 */
	public static final String power0 = "candybomb0";
	public static final String power1 = "candybomb1";
	public static final String power2 = "candybomb2";
	
	/**
	 * Each value number is the field index plus one, so object0 is "bubble (1)" and object7 is
	 * "bubble (8)". The space and the parentheses are part of each name.
	 */
	public static final String object0 = "bubble (1)";
	public static final String object1 = "bubble (2)";
	public static final String object2 = "bubble (3)";
	public static final String object3 = "bubble (4)";
	public static final String object4 = "bubble (5)";
	public static final String object5 = "bubble (6)";
	public static final String object6 = "bubble (7)";
	public static final String object7 = "bubble (8)";
	
	/**
	 * num1 to num10 and boomnum0 to boomnum6 below hold values identical to their field names.
	 */
	public static final String num1 = "num1";
	public static final String num2 = "num2";
	public static final String num3 = "num3";
	public static final String num4 = "num4";
	public static final String num5 = "num5";
	public static final String num6 = "num6";
	public static final String num7 = "num7";
	public static final String num8 = "num8";
	public static final String num9 = "num9";
	public static final String num10 = "num10";
	
	public static final String boomnum0 = "boomnum0";
	public static final String boomnum1 = "boomnum1";
	public static final String boomnum2 = "boomnum2";
	public static final String boomnum3 = "boomnum3";
	public static final String boomnum4 = "boomnum4";
	public static final String boomnum5 = "boomnum5";
	public static final String boomnum6 = "boomnum6";
	/**
	 * Groups a splash image path, the loading pack and font paths, and six image names. The six
	 * names reference the Resource constants above, so they follow any edit to those constants.
	 * LOADING_PACK and FONT are literals and do not.
	 */
	public static enum SplashResource {
		
		SPLASH_BG("pack/splash.jpg"),
		LOADING_PACK("pack/loading.pack"),
		FONT("font/cs.TTF"),
		LOGO(Resource.LOGO),
		LOADING_FRAME(Resource.LOADING_FRAME),
		LOADING_BAR_HIDDEN(Resource.LOADING_BAR_HIDDEN),
		SCREEN_BG(Resource.SCREEN_BG),
		LOADING_FRAME_BG(Resource.LOADING_FRAME_BG),
		LOADING_BAR_ANIM(Resource.LOADING_BAR_ANIM);
		/**
		 * The field is package-private and not final, as is Sounds.value, while the other enums
		 * here expose public fields. Code outside com.ng.bubble cannot read it, and any code
		 * inside the package can overwrite it. Each enum constant is a single shared instance, so
		 * such a write changes it for every user.
		 */
		String value;
		SplashResource(String value) {
			this.value = value;
		}

		
	}
	/**
	 * Two file names with no folder, using different extensions: .txt and .p.
	 */
	public enum Particles{

		COMPLETE("circlewhite.txt"),
		FAILED("loose.p");
		
		public String value;
		Particles(String value){
			this.value = value;
		}
	}
	public enum Fonts {
		GAME_FONT("xx"),;

		public String value;

		Fonts(String value) {
			this.value = value;
		}
	}
	/**
	 * SETTING holds the bare name "setting", the same as Resource.SETTING. The other two entries
	 * are full paths with folder and .png extension.
	 */
	public enum Images{
		SETTING("setting"),
		TAP_HERE("image/taphere.png"),
		LEADER_BOARD("image/leaderboard.png");
		public String value;
		Images(String value){
			this.value = value;
		}
		
	}
	/**
	 * HIT already carries an "audio/" folder, unlike the bare audio names above. Passed to
	 * SoundManager.getSound, it would become "sound/audio/combo5.ogg".
	 */
	public enum Sounds{
		HIT("audio/combo5.ogg");
		String value;
		Sounds(String value){
			this.value = value;
		}
	}
	/**
	 * Both values are paths under "json/" with the .json extension.
	 */
	public enum Jsons {
		GEAR("json/gear.json"),
		HELICOPTER("json/heli.json");
		public String value;

		Jsons(String value) {
			this.value = value;
		}
	}
}
