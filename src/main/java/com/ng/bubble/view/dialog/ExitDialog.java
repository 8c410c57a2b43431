/*
 * Full-screen quit confirmation: it dims the stage with a layer in the parent group, adds a panel
 * with a caption and two buttons, and sets hasDialog until removed. Yes closes the dialog and
 * exits the application, and no only closes it; both first play a short press animation.
 */
package com.ng.bubble.view.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ng.bubble.Assets;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.TextureManager;

public class ExitDialog extends Group {

	protected Image dialogBG;
	private Image bg;
	public static boolean hasDialog;

	public ExitDialog(Group group, float spacex, float spacey, float cx, float cy) {
		// A copy, so the shared Color.BLACK keeps its alpha.
		Color color = Color.BLACK.cpy();
		color.a = 0.75f;
		Stage stage = group.getStage();
		bg = ImageBuilder.makeImage(group, new TextureRegion(TextureManager.getPixmapTexture(color)), stage.getWidth(),
				stage.getHeight(), stage.getWidth() / 2, stage.getHeight() / 2);

		dialogBG = new Image(Assets.getAssets().getSettingDialogTex());
		dialogBG.setSize(spacex, spacey);
		dialogBG.setOrigin(spacex / 2, spacey / 2);
		dialogBG.setPosition(cx - spacex / 2, cy - spacey / 2);
		addActor(dialogBG);
		hasDialog = true;
		// Added to the parent after bg, so it draws above the dimming layer.
		group.addActor(this);

		TextureRegion exitRegion = Assets.getAssets().getExitTex();
		ImageBuilder.makeImage(this, exitRegion, spacex * 0.4f, spacey * 0.125f, dialogBG.getX()
				+ dialogBG.getWidth() * 0.5f, dialogBG.getY() + dialogBG.getHeight() * 0.75f);

		TextureRegion yesRegion = Assets.getAssets().getYesTex();
		// The buttons are a fixed 125 by 125 whatever the panel size, placed at one and two thirds
		// of the panel's width.
		final Image yes = ImageBuilder.makeImage(this, yesRegion, 125, 125, dialogBG.getX() + dialogBG.getWidth() / 3,
				dialogBG.getY() + dialogBG.getHeight() / 3);
		yes.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Shrinks by 0.2 over 0.1 s and grows back before the Runnable runs, so the exit
				// happens about 0.2 s after the click.
				yes.addAction(Actions.sequence(Actions.scaleBy(-0.2f, -0.2f, 0.1f), Actions.scaleBy(0.2f, 0.2f, 0.1f), Actions.run(new Runnable() {

					@Override
					public void run() {
						
						// Resolves to ExitDialog.remove, which also clears the flag and the
						// dimming layer.
						remove();
						Gdx.app.exit();
					}
				})));
				super.clicked(event, x, y);
			}
		});
		TextureRegion noRegion = Assets.getAssets().getNoTex();
		final Image no = ImageBuilder.makeImage(this, noRegion, 125, 125,
				dialogBG.getX() + (2 * dialogBG.getWidth()) / 3, dialogBG.getY() + dialogBG.getHeight() / 3);
		no.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				no.addAction(Actions.sequence(Actions.scaleBy(-0.2f, -0.2f, 0.1f), Actions.scaleBy(0.2f, 0.2f, 0.1f), Actions.run(new Runnable() {

					@Override
					public void run() {
						
						remove();						
					}
				})));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public boolean remove() {
		hasDialog = false;
		// bg was added to the parent group, so removing this group alone would leave it on screen.
		bg.remove();
		return super.remove();
	}
}
