package com.ng.gdxutils.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Textures made in code and frames cut from atlas regions.
 */
public class TextureManager {

    /**
     * A one-pixel texture of the colour, to be stretched over an area.
     */
    public static Texture getPixmapTexture(Color color) {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The constructor has already uploaded the pixels, so the pixmap can be freed here. The
        // caller owns the texture and must dispose it.
        pixmap.dispose();
        return texture;
    }

    /**
     * Cuts the named region into columns by rows frames, read row by row.
     */
    public static TextureRegion[] getFrames(TextureAtlas atlas, String name, int columns, int rows) {
        TextureRegion region = atlas.findRegion(name);
        // Integer division drops any remainder. A 100 px region cut into 3 columns gives 33 px
        // frames and leaves a 1 px strip unused.
        TextureRegion[][] cells = region.split(region.getRegionWidth() / columns, region.getRegionHeight() / rows);
        TextureRegion[] frames = new TextureRegion[columns * rows];
        // split indexes cells [row][column], so each row is copied after the previous one.
        for (int row = 0; row < rows; row++)
            System.arraycopy(cells[row], 0, frames, row * columns, columns);
        return frames;
    }
}
