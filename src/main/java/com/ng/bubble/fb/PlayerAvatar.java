/*
 * Builds a 106 by 106 avatar made of a placeholder picture inside a colour-tinted frame. On builds
 * that are not WebGL, the constructor asks WebCache to load imageURL and hands it a
 * ProfilePicListener. When the load succeeds, the listener posts a LoadTexture to the render
 * thread, which turns the downloaded file into a texture and swaps it into the image. If the load
 * fails or throws, the avatar keeps the placeholder. The image is added before the frame, so the
 * frame is drawn over the picture's edge.
 */
package com.ng.bubble.fb;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.framework.tools.web.WebCache;
import com.ng.framework.tools.web.WebCache.Listener;
import com.ng.framework.tools.web.WebResource;

public final class PlayerAvatar extends Group {


    private String imageURL;
    /**
     * Starts as the unknown-picture placeholder; LoadTexture replaces its drawable by reaching it
     * through listener.playerAvatar.
     */
    private Image image;

    public PlayerAvatar(Fb fb, Color color) {

        // Falls back to Constants.fb when the caller passes null.
        Fb cFb = (fb == null) ? Constants.fb : fb;

        image = new Image(Assets.getAssets().getPictureUnknown());

        // Any exception from the load request is only logged, so the avatar is still sized and
        // assembled with the placeholder.
        try {
            // WebGL builds never request the picture, so they always show the placeholder.
            if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
                WebCache.load(imageURL, new ProfilePicListener(this));
            }
        } catch (Exception e) {
            Gdx.app.log("PlayerAvatar", "HERE" + e);
        }


        setSize(106, 106);
        // The picture is 104 by 104 inside the 106 by 106 group, which leaves a 1-pixel band on
        // each side once it is centred.
        image.setSize(getWidth() - 2, getHeight() - 2);

        Image frame = new Image(Assets.getAssets().getPictureFrame());
        frame.setSize(getWidth(), getHeight());
        frame.setColor(color);

        // Align.center puts the picture's centre at (53, 53), the middle of the group.
        image.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);

        addActor(image);
        // Actors added later draw on top, so this order keeps the frame over the picture.
        addActor(frame);

    }

    class ProfilePicListener implements Listener {

        final PlayerAvatar playerAvatar;

        ProfilePicListener(PlayerAvatar playerAvatar) {
            this.playerAvatar = playerAvatar;
        }

        @Override
        public final void addWebResource(WebResource wr, boolean success) {

            // A failed load posts nothing, and the placeholder stays.
            if (success) {
                // Creating a Texture needs the GL context, so the work is handed to the render
                // thread with postRunnable.
                Gdx.app.postRunnable(new LoadTexture(this, wr));
            }
        }

        /**
         * Runs on the render thread via postRunnable.
         */
        class LoadTexture implements Runnable {

            final ProfilePicListener listener;
            final WebResource webResource;


            LoadTexture(ProfilePicListener listener, WebResource webResource) {
                this.listener = listener;
                this.webResource = webResource;
            }

            @Override
            public final void run() {

                try {
                    Texture texture = new Texture(webResource.fileHandle);
                    // Linear filtering smooths the picture when it is scaled to the 104-pixel
                    // image size.
                    texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
                    // The region spans the whole texture, so the full downloaded picture is shown.
                    listener.playerAvatar.image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));

                } catch (Exception exception) {
                    Gdx.app.log("PlayerAvatar", "Exception in texture loading of profile");
                    exception.printStackTrace();
                }
            }
        }
    }
}
