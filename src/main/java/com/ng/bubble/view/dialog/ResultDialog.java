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

/**
 * Modal end-of-level dialog. The dimming backdrop goes into the parent group, not this group, so
 * remove() has to take it out separately.
 */
public class ResultDialog extends Group{

	/**
	 * Shared by every instance. It is set in the constructor and cleared on remove or after a
	 * button's navigation runs, so two open dialogs share one flag.
	 */
	public static boolean hasDialog;
	Image bg;

	public enum ResultType{WIN, LOOSE}
	public ResultType type;

	protected Image dialogBG;

	ResultDialog dialog;

	public ResultDialog(Group lowerGroup, final float width, final float height, float centerX, float centerY, final ResultType type, final int starCount) {

		// A copy, so the shared Color.BLACK keeps its alpha.
		Color color = Color.BLACK.cpy();
		color.a = 0.8f;

		dialog = this;

		Stage stage = lowerGroup.getStage();

		// The backdrop is added to lowerGroup before this group is, so it draws underneath the
		// dialog and covers the whole stage.
		bg = ImageBuilder.makeImage(lowerGroup, new TextureRegion(TextureManager.getPixmapTexture(color)), stage.getWidth(), stage.getHeight(), stage.getWidth()/2, stage.getHeight()/2);

		dialogBG = new Image(Assets.getAssets().getBunnyDialogTex());
		dialogBG.setSize(width, height);
		dialogBG.setOrigin(width/2, height/2);
		dialogBG.setPosition(centerX-width/2, centerY-height/2);

		addActor(dialogBG);

		hasDialog = true;

		// Starts with three empty star cases. Stars fill in one after another, and each filled
		// star's bounce finishes before the next star is considered.
		if(type == ResultType.WIN){

			TextureRegion tex = Assets.getAssets().getWinTex();
			ImageBuilder.makeImage(this, tex, width*0.5f, height*0.1f,  dialogBG.getX() +dialogBG.getWidth()*0.65f, dialogBG.getY() +dialogBG.getHeight()*0.75f);

			TextureRegion tex2 = Assets.getAssets().getStarTex(true);
			final Image starCase = ImageBuilder.makeImage(this, tex2, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.5f, dialogBG.getY() +dialogBG.getHeight()*0.5f);

			TextureRegion tex3 = Assets.getAssets().getStarTex(true);
			final Image starCase1 = ImageBuilder.makeImage(this, tex3, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.25f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			starCase1.setRotation(-45);

			TextureRegion tex4 = Assets.getAssets().getStarTex(true);
			final Image starCase2 = ImageBuilder.makeImage(this, tex4, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.75f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			starCase2.rotateBy(45);

			// The first star always plays its effect, so a win shows at least one filled star
			// whatever starCount is.
			ParticleBuilder.makeParticle(this, Position.makePosition(starCase1.getX() + starCase1.getWidth()/2, starCase1.getY() + starCase1.getHeight()/2), starCase1.getWidth(), starCase1.getHeight(), Main.cellSide*0.025f, 6);

			TextureRegion tex5 = Assets.getAssets().getStarTex(false);
			Image starCase3 = ImageBuilder.makeImage(this, tex5, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.25f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			starCase3.rotateBy(-45);
			
			// The scale goes from 1 to 4, then bounces back to 1 over 0.5 s.
			starCase3.scaleBy(3);
			starCase3.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					
					// Runs once the first bounce ends. With starCount 1 or less only the first
					// star is shown.
					if(starCount>=2){
						
						// Uses dialog rather than this, because inside the Runnable this is the
						// anonymous instance.
						ParticleBuilder.makeParticle(dialog, Position.makePosition(starCase.getX() + starCase.getWidth()/2, starCase.getY() + starCase.getHeight()/2), starCase.getWidth(), starCase.getHeight(), Main.cellSide*0.025f, 6);
						Image star = ImageBuilder.makeImage(dialog, Assets.getAssets().getStarTex(false), Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.5f, dialogBG.getY() +dialogBG.getHeight()*0.5f);
						star.scaleBy(3);
						star.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut), Actions.run(new Runnable() {
							
							@Override
							public void run() {
								
								// Third star, only for starCount 3 or more, after the second
								// star's bounce finishes.
								if(starCount>=3){
									
									ParticleBuilder.makeParticle(dialog, Position.makePosition(starCase2.getX() + starCase2.getWidth()/2, starCase2.getY() + starCase2.getHeight()/2), starCase2.getWidth(), starCase2.getHeight(), Main.cellSide*0.025f, 6);
									Image star2 = ImageBuilder.makeImage(dialog, Assets.getAssets().getStarTex(false), Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.75f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
									star2.rotateBy(45);
									star2.scaleBy(3);
									star2.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.bounceOut));
								}
							}
						})));
					}
				}
			})));
		}
		// A loss shows only the three empty cases, with the same layout as a win.
		if(type == ResultType.LOOSE){

			TextureRegion tex = Assets.getAssets().getLoseCaptionTex();
			ImageBuilder.makeImage(this, tex, width*0.5f, height*0.1f,  dialogBG.getX() +dialogBG.getWidth()*0.65f, dialogBG.getY() +dialogBG.getHeight()*0.75f);

			TextureRegion tex2 = Assets.getAssets().getStarTex(true);
			ImageBuilder.makeImage(this, tex2, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.5f, dialogBG.getY() +dialogBG.getHeight()*0.5f);

			TextureRegion tex3 = Assets.getAssets().getStarTex(true);
			Image starCase3 = ImageBuilder.makeImage(this, tex3, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.25f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			starCase3.rotateBy(-45);

			TextureRegion tex4 = Assets.getAssets().getStarTex(true);
			Image starCase4 = ImageBuilder.makeImage(this, tex4, Main.cellSide*2, Main.cellSide*2, dialogBG.getX() +dialogBG.getWidth()*0.75f, dialogBG.getY() +dialogBG.getHeight()*0.45f);
			starCase4.rotateBy(45);

		}


		TextureRegion tex = Assets.getAssets().getHomeButtonTex();
		final Image home = ImageBuilder.makeImage(this, tex, width*0.35f, height*0.175f,  dialogBG.getX() +dialogBG.getWidth()*0.3f, dialogBG.getY() +dialogBG.getHeight()*0.2f);
		home.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Shrinks then restores over 0.2 s, and navigates only after the press animation
				// finishes. A second tap during the animation queues another navigation.
				home.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						Main  defaultApp = (Main) Gdx.app.getApplicationListener();
						defaultApp.setScreen(Main.levelScreen);
						hasDialog = false;
					}
				})));

				// Returning the ClickListener result keeps the touch focus, so later events go to
				// this listener.
				return super.touchDown(event, x, y, pointer, button);
			}

		});


		TextureRegion tex2 = Assets.getAssets().getForwardButtonTex(type);
		// On a loss both sides come from width, giving a square button. On a win the height is
		// based on height.
		float buttonWidth = type ==ResultType.LOOSE?width*0.2f: width*0.35f;
		float buttonHeight = type ==ResultType.LOOSE?width*0.2f: height*0.175f;
		final Image image = ImageBuilder.makeImage(this, tex2, buttonWidth, buttonHeight,  dialogBG.getX() +dialogBG.getWidth()*0.7f, dialogBG.getY() +dialogBG.getHeight()*0.2f);
		image.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float ex, float ey, int pointer, int button) {

				image.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {

						if(type == ResultType.WIN){

							// Stays on the last level once it is reached, so a win there replays
							// the same level.
							if(LevelData.level+1 < Constants.TOTAL_LEVEL)
								LevelData.level++;

							// The no-argument getLevelData() is used here. A loss reloads the
							// current level by index instead.
							GameScreen.levelData = LevelData.getLevelData();
							
							Main defaultApp = (Main) Gdx.app.getApplicationListener();
							// The full-page ad is only requested on Android.
							if(Gdx.app.getType() == Application.ApplicationType.Android ){
								defaultApp.getFullPageService().showFullPageAd();
							}
							defaultApp.setScreen(Main.gameScreen);
						}
						else if(type == ResultType.LOOSE){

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

		// type is assigned last, so the field stays null while the constructor runs. The listeners
		// use the captured final parameter.
		this.type = type;
			
		// The dialog is attached to the parent only after all its children are built.
		lowerGroup.addActor(this);
	}

	@Override
	public boolean remove() {

		if(bg.hasParent() )
			bg.remove();

		hasDialog = false;

		return super.remove();
	}

}
