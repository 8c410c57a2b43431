package com.ng.bubble.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;

/**
 * The Class Frames.
 */
public class Frames extends Actor{
	
	/** The Constant TAG. */
	private static final String TAG = Frames.class.getSimpleName();
	
	/** The bubble sprite. */
	public static TextureRegion[] bubbleSprite = Assets.getAssets().getBubbleBlast();
	
	/** The bubble save frames. */
	public static TextureRegion[] bubbleSave = Assets.getAssets().getBubbleSave();
	
	/** The saga save frames. */
	public static TextureRegion[] sagaSave = Assets.getAssets().getSagaSave(); 
	
	/** The line blast. */
	public static TextureRegion[] lineBlast = Assets.getAssets().getLineBlast(); 
	
	/** The water ripple frames. */
	public static TextureRegion[] waterRipple = Assets.getAssets().getWaterRipple();
	
	/** Further animation frames. */
	public static TextureRegion[] boom = Assets.getAssets().getBoom(), boomBlast = Assets.getAssets().getBoomBlast(),
			smokePuff = Assets.getAssets().getSmokePuff(), hollowBurst = Assets.getAssets().getHollowBurst(),
			shark = Assets.getAssets().getShark(), sharkBlast = Assets.getAssets().getSharkBlast();
	
	/** The dog ani. */
	public static TextureRegion[] dogAni = Assets.getAssets().getDogAni();
	
	/**
	 * Instantiates new frames and adds them to the given group.
	 *
	 * @param panel the panel
	 */
	public Frames(Group panel) {
		panel.addActor(this);
	}
	
	/**
	 * Make.
	 *
	 * @param panel the panel
	 * @return the frames
	 */
	public static Frames make(Group panel){
		return new Frames(panel);
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#act(float)
	 */
	@Override
	public void act(float d) {
		// The frame arrays are static and read elsewhere, so they are re-fetched from Assets only
		// while Constants.flushFrames is set; the flag is cleared afterwards so the reload runs
		// once per request.
		super.act(d);
		if(Constants.flushFrames){
			bubbleSprite = Assets.getAssets().getBubbleBlast();
			bubbleSave = Assets.getAssets().getBubbleSave();
			sagaSave = Assets.getAssets().getSagaSave();
			lineBlast = Assets.getAssets().getLineBlast();
			waterRipple = Assets.getAssets().getWaterRipple();
			// Particle content is reloaded in the same pass so it matches the refreshed frames.
			ParticleBuilder.loadStaticContent();
			Constants.flushFrames = false;
		}
	}
}
