/*
 * Builds the end-of-level popup shown over a game view. The constructor adds a dimmed full-stage
 * overlay to the given group, then assembles the panel, caption, star slots, stars and two buttons
 * inside this group, and finally attaches itself to that same group. On a win the earned stars
 * drop in one after another, each animation's completion callback starting the next. The home
 * button returns to the level screen, and the forward button either advances to the next level or
 * replays the current one, each after a short press animation. The static hasDialog flag is raised
 * on construction and lowered by remove() or by either button's completion callback.
 */
package com.ng.bubble.view.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.model.ParticleBuilder;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.TextureManager;

public class ResultDialog extends Group{

	/**
	 * Static, so every instance shares it; set when a result dialog is built and cleared on
	 * removal or when a button finishes its action.
	 */
	public static boolean hasDialog;
	/**
	 * Dimming overlay; it is added to the caller's group, not to this one, so remove() must detach
	 * it separately.
	 */
	Image bg;

	public enum ResultType{WIN, LOOSE}
	public ResultType type;

	protected Image dialogBG;

	/**
	 * Holds this dialog so the nested Runnables below can add actors to it, because inside them
	 * this refers to the Runnable.
	 */
	ResultDialog dialog;

	/**
	 * width and height size the panel and centerX and centerY place its middle; starCount only
	 * matters for WIN, where values below 2 show one star, 2 shows two and 3 or more shows three.
	 */
	public ResultDialog(Group lowerGroup, final float width, final float height, float centerX, float centerY, final ResultType type, final int starCount) {

		// A copy, so the shared Color.BLACK keeps its alpha.
		Color color = Color.BLACK.cpy();
		color.a = 0.8f;

		dialog = this;

		Stage stage = lowerGroup.getStage();

		// Covers the whole stage by passing the stage size and the stage centre, so the scene
		// shows through behind the panel at 80% opacity.
		bg = ImageBuilder.makeImage(lowerGroup, new TextureRegion(TextureManager.getPixmapTexture(color)), stage.getWidth(), stage.getHeight(), stage.getWidth()/2, stage.getHeight()/2);

		dialogBG = new Image(Assets.getAssets().getBunnyDialogTex());
		dialogBG.setSize(width, height);
		// Origin at the panel's centre so any scaling or rotation of it pivots there.
		dialogBG.setOrigin(width/2, height/2);
		// Converts the requested centre to the bottom-left corner scene2d positions use; e.g.
		// centerX 400 with width 600 gives x 100.
		dialogBG.setPosition(centerX-width/2, centerY-height/2);

		addActor(dialogBG);

		hasDialog = true;

		if(type == ResultType.WIN){

			TextureRegion captionRegion = Assets.getAssets().getWinTex();
			// Caption sits at 65% of the panel width and 75% of its height, measured from the
			// panel's corner since both are children of this group.
			ImageBuilder.makeImage(this, captionRegion, width*0.5f, height*0.1f,  dialogBG.getX() +dialogBG.getWidth()*0.65f, dialogBG.getY() +dialogBG.getHeight()*0.75f);

			TextureRegion middleCaseRegion = Assets.getAssets().getStarTex(true);
			// getStarTex(true) supplies the empty slots and getStarTex(false) the filled stars;
			// the side slots are tilted outward by 45 degrees.
			final Image middleCase = ImageBuilder.makeImage(this, middleCaseRegion, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.5f, dialogBG.getY() +dialogBG.getHeight()*0.5f);

			TextureRegion leftCaseRegion = Assets.getAssets().getStarTex(true);
			final Image leftCase = ImageBuilder.makeImage(this, leftCaseRegion, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.25f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			leftCase.setRotation(-45);

			TextureRegion rightCaseRegion = Assets.getAssets().getStarTex(true);
			final Image rightCase = ImageBuilder.makeImage(this, rightCaseRegion, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.75f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			rightCase.rotateBy(45);

			// The left star's particle burst starts at once, while the middle and right bursts
			// wait for the previous star to land.
			ParticleBuilder.makeParticle(this, Position.makePosition(leftCase.getX() + leftCase.getWidth()/2, leftCase.getY() + leftCase.getHeight()/2), leftCase.getWidth(), leftCase.getHeight(), Main.cellSide*0.025f, 6);

			TextureRegion leftStarRegion = Assets.getAssets().getStarTex(false);
			Image leftStar = ImageBuilder.makeImage(this, leftStarRegion, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.25f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			leftStar.rotateBy(-45);
			
			// scaleBy(3) takes the scale from 1 to 4, so each star starts four times its size and
			// bounces down to normal over 0.5 s; the left star appears on every win whatever
			// starCount is.
			leftStar.scaleBy(3);
			leftStar.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					
					// Chained rather than timed: with starCount 3 the middle star starts at 0.5 s
					// and the right at 1.0 s, each finishing 0.5 s later; with starCount 1 only
					// the left star appears.
					if(starCount>=2){
						
						ParticleBuilder.makeParticle(dialog, Position.makePosition(middleCase.getX() + middleCase.getWidth()/2, middleCase.getY() + middleCase.getHeight()/2), middleCase.getWidth(), middleCase.getHeight(), Main.cellSide*0.025f, 6);
						Image middleStar = ImageBuilder.makeImage(dialog, Assets.getAssets().getStarTex(false), Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.5f, dialogBG.getY() +dialogBG.getHeight()*0.5f);
						middleStar.scaleBy(3);
						middleStar.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut), Actions.run(new Runnable() {
							
							@Override
							public void run() {
								
								if(starCount>=3){
									
									ParticleBuilder.makeParticle(dialog, Position.makePosition(rightCase.getX() + rightCase.getWidth()/2, rightCase.getY() + rightCase.getHeight()/2), rightCase.getWidth(), rightCase.getHeight(), Main.cellSide*0.025f, 6);
									Image rightStar = ImageBuilder.makeImage(dialog, Assets.getAssets().getStarTex(false), Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.75f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
									rightStar.rotateBy(45);
									rightStar.scaleBy(3);
									rightStar.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut));
								}
							}
						})));
					}
				}
			})));
		}
		// A loss uses the same caption position and three empty slots but adds no stars or
		// particles.
		if(type == ResultType.LOOSE){

			TextureRegion captionRegion = Assets.getAssets().getLoseCaptionTex();
			ImageBuilder.makeImage(this, captionRegion, width*0.5f, height*0.1f,  dialogBG.getX() +dialogBG.getWidth()*0.65f, dialogBG.getY() +dialogBG.getHeight()*0.75f);

			TextureRegion middleCaseRegion = Assets.getAssets().getStarTex(true);
			ImageBuilder.makeImage(this, middleCaseRegion, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.5f, dialogBG.getY() +dialogBG.getHeight()*0.5f);

			TextureRegion leftCaseRegion = Assets.getAssets().getStarTex(true);
			Image leftCase = ImageBuilder.makeImage(this, leftCaseRegion, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.25f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			leftCase.rotateBy(-45);

			TextureRegion rightCaseRegion = Assets.getAssets().getStarTex(true);
			Image rightCase = ImageBuilder.makeImage(this, rightCaseRegion, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.75f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			rightCase.rotateBy(45);

		}


		TextureRegion homeRegion = Assets.getAssets().getHomeButtonTex();
		final Image home = ImageBuilder.makeImage(this, homeRegion, width*0.35f, height*0.175f,  dialogBG.getX() +dialogBG.getWidth()*0.3f, dialogBG.getY() +dialogBG.getHeight()*0.2f);
		home.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Shrinks the button by 0.1 and restores it, 0.1 s each, and only then switches
				// screens so the press is visible.
				home.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						Main  defaultApp = (Main) Gdx.app.getApplicationListener();
						defaultApp.setScreen(Main.levelScreen);
						// remove() is not called on this path, so the flag is cleared here
						// directly.
						hasDialog = false;
					}
				})));

				// The action starts on touch down, not on a completed click.
				return super.touchDown(event, x, y, pointer, button);
			}

		});


		TextureRegion forwardRegion = Assets.getAssets().getForwardButtonTex(type);
		// A loss gets a square button 20% of the panel width on each side; a win gets the home
		// button's 35% by 17.5% size.
		float buttonWidth = type ==ResultType.LOOSE?width*0.2f: width*0.35f;
		float buttonHeight = type ==ResultType.LOOSE?width*0.2f: height*0.175f;
		final Image forwardButton = ImageBuilder.makeImage(this, forwardRegion, buttonWidth, buttonHeight,  dialogBG.getX() +dialogBG.getWidth()*0.7f, dialogBG.getY() +dialogBG.getHeight()*0.2f);
		forwardButton.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float ex, float ey, int pointer, int button) {

				forwardButton.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {

						if(type == ResultType.WIN){

							// Stays on the last level instead of stepping past it; with
							// TOTAL_LEVEL 20, level 19 stays 19 and the win reloads it.
							if(LevelData.level+1 < Constants.TOTAL_LEVEL)
								LevelData.level++;

							// Level data is fetched after the index is updated, so the game screen
							// receives the new level.
							GameScreen.levelData = LevelData.getLevelData();
							
							Main defaultApp = (Main) Gdx.app.getApplicationListener();
							// The full-page service is invoked only on Android, just before the
							// screen switch.
							if(Gdx.app.getType() == Application.ApplicationType.Android ){
								defaultApp.getFullPageService().showFullPageAd();
							}
							defaultApp.setScreen(Main.gameScreen);
						}
						else if(type == ResultType.LOOSE){

							// Reloads the same level index for a retry.
							GameScreen.levelData = LevelData.getLevelData(LevelData.level);
							Main  defaultApp = (Main) Gdx.app.getApplicationListener();
							defaultApp.setScreen(Main.gameScreen);	
						}

						hasDialog = false;
					}
				})));
				return super.touchDown(event, ex, ey, pointer, button);
			}
		});

		this.type = type;
			
		// Added last, after all children exist, so it is drawn above the overlay added to the same
		// group earlier.
		lowerGroup.addActor(this);
	}

	@Override
	public boolean remove() {

		// Skips the overlay when it is already detached; the group's own removal would not reach
		// it because it is not a child here.
		if(bg.hasParent() )
			bg.remove();

		hasDialog = false;

		return super.remove();
	}

}
