/*
 * Pre-level panel built on Dialog: it loads the chosen level's data into GameScreen.levelData. It
 * shows a banner, a caption panel with a label naming the level's goal, and a play button that
 * opens that level after a press animation.
 */
package com.ng.bubble.view.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.model.LabelBuilder;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.ImageBuilder;

public class LevelDialog extends Dialog{

	public int currentLevel;
	public static String GAME_CAPTION[] = {"COLLECT THE STARS", "RELEASE THE CAPTURED SEAL", "DEFEAT THE BOSS SHARK",
			"FREE THE CAPTURED MARINE CRITTERS"};

	public LevelDialog(Group group, float spacex, float spacey, float cx, float cy, final int currentLevel) {	
		super(group, spacex, spacey, cx, cy, 0);

		TextureRegion bannerRegion = Assets.getAssets().getTargetCaptionTex();
		ImageBuilder.makeImage(this, bannerRegion, spacex * 0.5f, spacey * 0.1f, dialogBG.getX() + dialogBG.getWidth() * 0.65f, dialogBG.getY() + dialogBG.getHeight() * 0.75f);
		
		TextureRegion playButton=Assets.getAssets().getLevelButtonTex();
		final Image levelButton=ImageBuilder.makeImage(this, playButton,spacex*0.45f,spacey*0.175f, dialogBG.getX()+dialogBG.getWidth()/2, dialogBG.getY()+dialogBG.getHeight()*0.2f);
		levelButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
				// After a 0.2 s press animation the level opens and the shared hasDialog flag is
				// cleared.
				levelButton.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f,0.1f), Actions.scaleBy(0.1f, 0.1f,0.1f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						Main.levelScreen.openGamePlay(currentLevel);
						hasDialog = false;
					}
				})));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// Must run before getLevelTarget below, which reads GameScreen.levelData.
		GameScreen.levelData=LevelData.getLevelData(currentLevel);		
		
		// The caption panel at 40% of the panel height sits under the goal label, which is placed
		// at 47.5%.
		TextureRegion levelCaptionRegion =Assets.getAssets().getShortPanel();
		ImageBuilder.makeImage(this, levelCaptionRegion, spacex*0.85f, spacey*0.15f, dialogBG.getX()+dialogBG.getWidth()*0.5f, dialogBG.getY()+dialogBG.getHeight()*0.4f);		
		
		String  messageText = getLevelTarget();
		Color color=Color.WHITE;
		// Text scale follows the panel width: a 600-wide panel gives 0.9.
		LabelBuilder.makeLevelLabel(messageText,color, this,dialogBG.getX()+dialogBG.getWidth()/2,dialogBG.getY()+dialogBG.getHeight()*0.475f,dialogBG.getWidth()*0.0015f);
	}

	/**
	 * Checks the level kinds in a fixed order (star, ghost, Morgana, animal, dog, collectable) and
	 * returns the text for the first that matches. A level flagged as two kinds shows the earlier
	 * one, and a level matching none gets no text.
	 */
	public String getLevelTarget(){  
		return GameScreen.levelData.isStarLevel()?"COLLECT THE STARS":GameScreen.levelData.isGhostLevel()?"RELEASE THE CAPTURED SEAL":GameScreen.levelData.isMorganaLevel()?"DEFEAT THE BOSS SHARK": GameScreen.levelData.isAnimalLevel()?"RELEASE THE FOX": GameScreen.levelData.isDogLevel()?"FREE ALL BUNNIES"  :  GameScreen.levelData.isCollectable()?"COLLECT CARROT" : "";

	}
}
