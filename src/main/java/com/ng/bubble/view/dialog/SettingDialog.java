/*
 * Builds the settings popup: a dimmed overlay plus a panel holding a close button, sound and music
 * toggles, and three buttons that open external web pages. Each button plays a scale animation on
 * touch down, and the toggles flip the stored preference and swap the icon at the midpoint, when
 * the icon has shrunk to nothing. Closing goes through remove(), which detaches the overlay from
 * the parent group and lowers the static hasDialog flag raised by the constructor.
 */
package com.ng.bubble.view.dialog;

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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ng.bubble.Assets;
import com.ng.bubble.Prefs;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.TextureManager;

public class SettingDialog extends Group{

	/**
	 * Static and separate from the ResultDialog flag of the same name; true from construction
	 * until remove().
	 */
	public static boolean hasDialog;
	/**
	 * Lives in parentGroup rather than in this group, so remove() detaches it separately.
	 */
	Image bg;

	protected Image dialogBG;

	/**
	 * width and height size the panel, but the buttons are sized from width alone, so they stay
	 * square whatever the height.
	 */
	public SettingDialog(Group parentGroup, final float width, final float height, float centerX, float centerY) {

		// A copy, so the shared Color.BLACK keeps its alpha.
		Color color = Color.BLACK.cpy();
		color.a = 0.75f;
		
		Stage stage = parentGroup.getStage();
		
		// 75% opaque black over the full stage, placed at the stage centre.
		bg = ImageBuilder.makeImage(parentGroup, new TextureRegion(TextureManager.getPixmapTexture(color)), stage.getWidth(), stage.getHeight(), stage.getWidth()/2, stage.getHeight()/2);
		
		dialogBG = new Image(Assets.getAssets().getSettingDialogTex());
		dialogBG.setSize(width, height);
		dialogBG.setOrigin(width/2, height/2);
		// Converts the given centre to the bottom-left position, e.g. centerY 500 with height 400
		// gives y 300.
		dialogBG.setPosition(centerX-width/2, centerY-height/2);

		addActor(dialogBG);

		hasDialog = true;

		TextureRegion closeRegion = Assets.getAssets().getCloseButtonTex();
		// Square close button one eighth of the panel width, near the top-right corner at 90%
		// across and up.
		Image close = ImageBuilder.makeImage(this, closeRegion, width/8, width/8,  dialogBG.getX() +dialogBG.getWidth()*0.9f, dialogBG.getY() +dialogBG.getHeight()*0.9f);
		close.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Inside the listener this resolves to the dialog's own remove(), since
				// ClickListener has no such method, so the overlay and flag are handled too.
				remove();
				return super.touchDown(event, x, y, pointer, button);
			}

		});

		TextureRegion soundRegion = Assets.getAssets().getSoundTex();
		// Top row: sound at one third and music at two thirds of the panel width, both two thirds
		// up.
		final Image sound = ImageBuilder.makeImage(this, soundRegion, width/4, width/4,  dialogBG.getX() +dialogBG.getWidth()/3, dialogBG.getY() + 2*dialogBG.getHeight()/3);
		sound.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// scaleBy(-1) takes a scale of 1 to 0, so the preference flip and icon swap happen
				// while the button is invisible, then it grows back over another 0.25 s.
				sound.addAction(Actions.sequence(Actions.scaleBy(-1, -1, 0.25f, Interpolation.exp5In), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						Prefs.setSound(!Prefs.hasSound());
						// The texture is fetched again after the preference changes rather than
						// reusing soundRegion.
						sound.setDrawable(new TextureRegionDrawable(Assets.getAssets().getSoundTex()));
						
					}
				}), Actions.scaleBy(1, 1, 0.25f, Interpolation.exp5Out)));
				
				return super.touchDown(event, x, y, pointer, button);
			}

		});

		TextureRegion musicRegion = Assets.getAssets().getMusicTex();
		final Image music = ImageBuilder.makeImage(this, musicRegion, width/4, width/4,  dialogBG.getX() + 2*dialogBG.getWidth()/3, dialogBG.getY() + 2*dialogBG.getHeight()/3);
		music.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				music.addAction(Actions.sequence(Actions.scaleBy(-1, -1, 0.25f, Interpolation.exp5In), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						// Same pattern as the sound toggle, for the music preference and icon.
						Prefs.setMusic(!Prefs.hasMusic());
						music.setDrawable(new TextureRegionDrawable(Assets.getAssets().getMusicTex()));
						
					}
				}), Actions.scaleBy(1, 1, 0.25f, Interpolation.exp5Out)));
				
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		
		
		TextureRegion rateRegion = Assets.getAssets().getRateTex();
		// Bottom row at one third of the height, offset by 1/6, 1/2 and 5/6 of the panel width,
		// e.g. 100, 300 and 500 for a 600-wide panel.
		final Image rate = ImageBuilder.makeImage(this, rateRegion, width/4, width/4,  dialogBG.getX() +dialogBG.getWidth()/2 - dialogBG.getWidth()/3, dialogBG.getY() + dialogBG.getHeight()/3);
		rate.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Unlike the toggles, the page opens only after the shrink and regrow finish, 0.5
				// s in total.
				rate.addAction(Actions.sequence(Actions.scaleBy(-0.25f, -0.25f, 0.25f, Interpolation.exp5In), Actions.scaleBy(0.25f, 0.25f, 0.25f, Interpolation.exp5Out), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.bubblegame");
						
					}
				})));
				
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		
		TextureRegion moreGamesRegion = Assets.getAssets().getMoreGamesTex();
		final Image moreGames = ImageBuilder.makeImage(this, moreGamesRegion, width/4, width/4,  dialogBG.getX() + dialogBG.getWidth()/2, dialogBG.getY() + dialogBG.getHeight()/3);
		moreGames.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				moreGames.addAction(Actions.sequence(Actions.scaleBy(-0.25f, -0.25f, 0.25f, Interpolation.exp5In), Actions.scaleBy(0.25f, 0.25f, 0.25f, Interpolation.exp5Out), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Example+Studio");
						
					}
				})));
				
				return super.touchDown(event, x, y, pointer, button);
			}

		});
		
		TextureRegion privacyRegion = Assets.getAssets().getPrivacyTex();
		final Image privacy = ImageBuilder.makeImage(this, privacyRegion, width/4, width/4,  dialogBG.getX() +dialogBG.getWidth()/2 + dialogBG.getWidth()/3, dialogBG.getY() + dialogBG.getHeight()/3);
		privacy.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				privacy.addAction(Actions.sequence(Actions.scaleBy(-0.25f, -0.25f, 0.25f, Interpolation.exp5In), Actions.scaleBy(0.25f, 0.25f, 0.25f, Interpolation.exp5Out), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
						Gdx.net.openURI("http://privacy-policy.example/privacy-policy.html");
						
					}
				})));
				
				return super.touchDown(event, x, y, pointer, button);
			}

		});

		// Attached after all children exist, so it draws above the overlay added earlier to the
		// same group.
		parentGroup.addActor(this);
	}
	
	@Override
	public boolean remove() {
		
		// Lowers the flag before detaching the overlay and this group, so the flag is down
		// whichever path closes the dialog.
		hasDialog = false;
		
		if(bg.hasParent())
			bg.remove();
		return super.remove();
	}


}
