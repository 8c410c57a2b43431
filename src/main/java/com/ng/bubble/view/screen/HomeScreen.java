/*
 * Builds and runs the home menu. show() creates a fresh stage with a background group holding the
 * settings, play and Facebook images. Each resize lays play and settings into the root table over
 * the portrait or landscape background. Pressing play shrinks it, and releasing on it grows it
 * back and then switches the game to Main.modeScreen. Settings and exit dialogs are tracked
 * through their static hasDialog flags, and an open one is rebuilt after a resize. hide() disposes
 * the stage, so show() must run again before render() or resize() touch it.
 */
package com.ng.bubble.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.model.GameInput;
import com.ng.bubble.view.dialog.ExitDialog;
import com.ng.bubble.view.dialog.SettingDialog;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class HomeScreen extends AbstractScreen {

    private final static String TAG = HomeScreen.class.getSimpleName();

    /**
     * Static, yet replaced on every show() and disposed by hide(), so every method reads the stage
     * that the latest show() created.
     */
    private static Stage stage;
    private Image setting;
    private Image playButton;
    private Image facebookButton;
    /**
     * Portrait and landscape backgrounds, built once per show() and swapped onto root by resize().
     */
    private SpriteDrawable port, land;
    private Table profile, root;
    private ExitDialog exitDialog;
    private SettingDialog settingDialog;
    private Group bgGroup;

    public HomeScreen(Main game) {
        super(game);
    }

    @Override
    public void show() {

        showAd(false, true);

        profile = new Table();
        profile.defaults().pad(5f);
        profile.setColor(Color.SKY);
        // ExtendViewport keeps at least 720 by 720 world units visible and extends the world along
        // the longer side. The sizes and positions below are fractions of the world size read
        // here.
        stage = new Stage(new ExtendViewport(720, 720));
        float width = stage.getWidth();
        float height = stage.getHeight();
        Gdx.input.setInputProcessor(stage);
        // Catching the back key keeps Android from acting on it and delivers it as a key event to
        // the input processors instead.
        Gdx.input.setCatchBackKey(true);
        root  = new Table();
        root.setFillParent(true);
        stage.addActor(root);

        bgGroup = GroupBuilder.makeGroup(stage,
                0f,
                0f,
                1f,
                1f,
                "bgGroup");

        GameInput.addInput(this, stage);

        setting = ImageBuilder.makeImage(bgGroup,
                Assets.getAssets().getSettingTex(),
                width * 0.1f,
                width * 0.1f,
                width * 0.5f,
                height * 0.5f);

        setting.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Every touch down builds another SettingDialog at half the world width and 60% of
                // its height. Returning super's result lets ClickListener track the press.
                settingDialog = new SettingDialog(bgGroup,
                        550,
                        500,
                        stage.getWidth() * 0.5f,
                        stage.getHeight() * 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        port = new SpriteDrawable(new Sprite(Assets.getAssets().getHomeBGTex(true)));
        land = new SpriteDrawable(new Sprite(Assets.getAssets().getHomeBGTex(false)));

        playButton = ImageBuilder.makeImage(bgGroup,
                Assets.getAssets().getPlayTex(),
                Size.makeSize(125, 125),
                Position.makePosition(width * 0.5f, height * 0.4f));

        playButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playTouchDown();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A press dragged off the button and released elsewhere only scales it back.
                if (isOver(event.getListenerActor(), x, y)) playTouchUp();
                else playButton.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.bounceOut));
                super.touchUp(event, x, y, pointer, button);
            }
        });

        facebookButton = ImageBuilder.makeImage(bgGroup,
                Assets.getAssets().getFacebookTex(),
                Size.makeSize(0.3f *width, 0.08f * height),
                Position.makePosition(width *0.5f, 0.2f * height));

        // Order matters here. alpha(0) is instant and acts first, so fadeIn starts from 0 and
        // reaches full opacity after 0.5 seconds.
        stage.addAction(Actions.alpha(0f));
        stage.addAction(Actions.fadeIn(0.5f));
    }

    public void playTouchDown() {
        playButton.addAction(Actions.scaleTo(0.7f, 0.7f, 0.5f, Interpolation.bounceOut));
    }

    public void playTouchUp() {
        // The screen change runs only after the 0.5 second scale-back has finished, inside the
        // stage's act().
        playButton.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.bounceOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(Main.modeScreen);
                    }
                })));
    }

    public void keyUpDialogAction() {
        // Works as a toggle. With no dialog flagged, it opens the exit dialog. With the exit
        // dialog flagged, it removes that dialog. With only the settings dialog flagged, nothing
        // changes.
        if (!SettingDialog.hasDialog && !ExitDialog.hasDialog) {
            exitDialog = new ExitDialog(bgGroup,
                    500,
                    500,
                    0.5f * stage.getWidth(),
                    0.6f * stage.getHeight());
        } else {
            if (exitDialog != null && ExitDialog.hasDialog) exitDialog.remove();
        }
    }

    @Override
    public void render(float delta) {

        super.render(delta);

        // stage.act() with no argument uses the frame's own delta time, not the one passed to
        // render. An action that leaves this screen has its stage disposed by hide(), so it is
        // drawn only while the screen is still shown.
        stage.act();
        if (game.getScreen() == this) stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Passing true recentres the camera, so world coordinates start at the viewport's
        // bottom-left corner.
        stage.getViewport().update(width, height, true);

        // A square window counts as landscape. For example, 1080 by 1920 gives portrait, while
        // 1920 by 1080 and 800 by 800 give landscape.
        if (width < height) portrait();
        else landscape();
    }

    private void portrait() {
        profile.clear();
        // With a current user, the Facebook button is taken off the stage. Otherwise it goes into
        // profile, and profile is never added to root.
        if (Main.hasCurrentUser()) facebookButton.remove();
        else profile.add(facebookButton).width(150).height(150);

        // Clearing root drops its cells and children before the re-layout. root.add then moves
        // play and settings from their current parent into root's cells.
        root.clear();

        root.setBackground(port);
        root.add(playButton).padTop(500).width(125).height(125).row();
        root.add(setting).align(Align.bottomLeft).padTop(250).width(100).height(100).expandX().padLeft(100);

        // An open dialog is removed and rebuilt so it is placed against the new world size, at 55%
        // of the height rather than the 60% used when it was first opened.
        if (settingDialog != null && SettingDialog.hasDialog && settingDialog.hasParent()) {
            settingDialog.remove();
            settingDialog = new SettingDialog(bgGroup,
                    550,
                    500,
                    stage.getWidth() * 0.5f,
                    stage.getHeight() * 0.55f);
        }

        if (exitDialog != null && ExitDialog.hasDialog && exitDialog.hasParent()) {
            exitDialog.remove();
            exitDialog = new ExitDialog(bgGroup,
                    500,
                    500,
                    stage.getWidth() * 0.5f,
                    stage.getHeight() * 0.55f);
        }
    }

    private void landscape() {
        profile.clear();
        if (Main.hasCurrentUser()) facebookButton.remove();
        else profile.add(facebookButton).width(150).height(150);

        root.clear();

        root.setBackground(land);
        // Landscape uses a wide 200 by 75 play button with a smaller top pad, and a 50 by 50
        // settings image aligned bottom-right.
        root.add(playButton).padTop(300).width(200).height(75).row();
        root.add(setting).align(Align.bottomRight).width(50).height(50).expandX().padRight(100);

        if (settingDialog != null && SettingDialog.hasDialog && settingDialog.hasParent()) {
            settingDialog.remove();
            settingDialog = new SettingDialog(bgGroup,
                    550,
                    500,
                    stage.getWidth() * 0.5f,
                    stage.getHeight() * 0.55f);
        }

        if (exitDialog != null && ExitDialog.hasDialog && exitDialog.hasParent()) {
            exitDialog.remove();
            exitDialog = new ExitDialog(bgGroup,
                    500,
                    500,
                    stage.getWidth() * 0.5f,
                    stage.getHeight() * 0.55f);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Because the stage is disposed on every hide, show() has to rebuild all actors and
        // listeners when the screen comes back.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
