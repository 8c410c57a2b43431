/*
 * Plays sound effects and background music by resolving bare file names from Resource under the
 * "sound/" folder, through the asset manager from Assets.getSoundManager(). playSound maps an int
 * id to a Sound and plays it at the preferred effect volume. playMusic starts the shared bgMusic
 * track on loop. Both return without playing when the matching Prefs switch is off. bgMusic is
 * fetched during class initialization, so the first use of SoundManager must come after libGDX and
 * Assets are ready.
 */
package com.ng.bubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
	public static boolean isSound = true;
	public static boolean isMusic;
	/**
	 * These ids are only switch keys, so they must be distinct but need not be contiguous. An id
	 * with no case does nothing; for example, BG_MUSIC passed to playSound plays nothing.
	 */
	public static final int BG_MUSIC = 0;
	public static final int SWAP_MATCH_SOUND = 2;
	public static final int BUBBLE_HIT =4;
	public static final int BUBBLE_SINK =6;
	public static final int CRITTER_RELEASE =7;
	public static final int BOMB_BLAST_SOUND=10;
	public static final int BOOM_COMMON_SOUND=11;
	public static final int FLASK_HIT=12;
	public static final int BUBBLE_FALL=101;
	public static final int PET_SOUND=102;
	
	public static final int WIN_SOUND=16;
	public static final int LOST_SOUND=17;
	public static final int LAZY_BUBBLE=13;
	public static final int ROCKET_SOUND=103;
	public static final int ICE_EXPLODE=30;
	public static final int WOOD_EXPLODE=31;
	public static final int ROW_SOUND=19;
	public static final int BAT_SOUND=22;
	/**
	 * This is the one Music object that playMusic reuses, fetched once when the class is first
	 * initialized.
	 */
	public static Music bgMusic = SoundManager.getMusic(Resource.BG_MUSIC);
	
	/**
	 * Returns the sound from the asset manager if it is already loaded. Otherwise it loads
	 * "sound/"+soundName there at once and logs an error, even though the fallback may work.
	 */
	public static Sound getSound(String soundName){
		Sound sound=null;
		String soundFile = "sound/" + soundName;
		if (Assets.getSoundManager().isLoaded(soundFile, Sound.class)) {
			try {
				sound = Assets.getSoundManager().get(soundFile, Sound.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Loaded into the sound manager, which owns it, so later calls reuse it.
			Assets.getSoundManager().load(soundFile, Sound.class);
			// finishLoadingAsset blocks until this single file has loaded, so the first request
			// for an unloaded sound stalls the calling thread.
			sound = Assets.getSoundManager().finishLoadingAsset(soundFile);
			Gdx.app.error("LoadSound", "file fail:" + soundName);
		}
		return sound;
	}
	
	/**
	 * Unlike getSound, the fallback opens the track with Gdx.audio.newMusic and does not register
	 * it with the asset manager. Each such call therefore logs the error and returns a new Music
	 * object, which the caller must dispose.
	 */
	public static Music getMusic(String musicName){
		Music music =null;
		String musicFile = "sound/" + musicName;
		if (Assets.getSoundManager().isLoaded(musicFile, Music.class)) {
			try {
				music = Assets.getSoundManager().get(musicFile, Music.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			music = Gdx.audio.newMusic(Gdx.files.internal(musicFile));
			Gdx.app.error("LoadMusic", "file fail:" + musicName);
		}
		return music;
	}
	
	/**
	 * Each case plays at Prefs.getFxVolume() times a factor: 0.5 for LAZY_BUBBLE and ROW_SOUND,
	 * 0.4 for BOMB_BLAST_SOUND, 0.25 for BOOM_COMMON_SOUND and FLASK_HIT, and 1 for all other
	 * cases. For example, with an effect volume of 0.8, BOOM_COMMON_SOUND plays at 0.8 × 0.25 =
	 * 0.2.
	 */
	public static void playSound(int sound) {
		if (!Prefs.hasSound())return;
		switch (sound) {
		case SWAP_MATCH_SOUND:
			Sound swapSound = getSound(Resource.SWAP_SOUND); 
			swapSound.play(Prefs.getFxVolume());
			break;
			case BUBBLE_HIT:
				Sound bubbleHit = getSound(Resource.BUBBLE_HIT); 
				bubbleHit.play(Prefs.getFxVolume());
				break;
			case BUBBLE_SINK:
				Sound bubbleSink = getSound(Resource.BUBBLE_SINK); 
				bubbleSink.play(Prefs.getFxVolume());
				break;
			case CRITTER_RELEASE:
				Sound critterRelease = getSound(Resource.CRITTER_RELEASE); 
				critterRelease.play(Prefs.getFxVolume());
				break;
			case BOMB_BLAST_SOUND:
				Sound bombBlast = getSound(Resource.BOMB_BLAST_SOUND); 
				bombBlast.play(Prefs.getFxVolume()*.4f);
				break;
			case BOOM_COMMON_SOUND:
				Sound boomCommon = getSound(Resource.BOOM_COMMON_SOUND); 
				boomCommon.play(Prefs.getFxVolume()*.25f);
				break;
			case FLASK_HIT:
				Sound flaskHit = getSound(Resource.FLASK_HIT); 
				flaskHit.play(Prefs.getFxVolume()*.25f);
				break;
			case LAZY_BUBBLE:
				Sound lazyBubble = getSound(Resource.LAZY_BUBBLE); 
				lazyBubble.play(Prefs.getFxVolume()*.5f);
				break;
			case BUBBLE_FALL:
				Sound bubbleFall = getSound(Resource.BUBBLE_FALL); 
				bubbleFall.play(Prefs.getFxVolume());
				break;
			case PET_SOUND:
				Sound petSound = getSound(Resource.PET_SOUND); 
				petSound.play(Prefs.getFxVolume());
				break;
			case WIN_SOUND:
				Sound winSound = getSound(Resource.WIN_SOUND); 
				winSound.play(Prefs.getFxVolume());
				break;
			case LOST_SOUND:
				Sound lostSound = getSound(Resource.LOST_SOUND); 
				lostSound.play(Prefs.getFxVolume());
				break;
			case ROW_SOUND:
				Sound rowSound = getSound(Resource.ROW_SOUND); 
				rowSound.play(Prefs.getFxVolume()*.5f);
				break;
			case ROCKET_SOUND:
				Sound rocket = getSound(Resource.ROCKET); 
				rocket.play(Prefs.getFxVolume());
				break;
			case ICE_EXPLODE:
				Sound iceSound = getSound(Resource.ICE_SOUND); 
				iceSound.play(Prefs.getFxVolume());
				break;
			case WOOD_EXPLODE:
				Sound woodSound = getSound(Resource.WOOD_SOUND); 
				woodSound.play(Prefs.getFxVolume());
				break;
			case BAT_SOUND:
				Sound batSound = getSound(Resource.BAT_SOUND); 
				batSound.play(Prefs.getFxVolume());
				break;
			}
	}
	
	/**
	 * Each call turns looping on again and rereads Prefs.getMusicVolume(), so a changed music
	 * volume takes effect the next time this runs.
	 */
	public static void playMusic(int music){
		if (!Prefs.hasMusic()) return;
		switch (music) {
		case BG_MUSIC:
			bgMusic.play();
			bgMusic.setLooping(true);
			bgMusic.setVolume(Prefs.getMusicVolume());
			break;
		}
	}
}
