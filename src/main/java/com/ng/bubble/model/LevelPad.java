/*
 * A level-select tile: a Group that holds the level image, scaled by 1.25, and a level number
 * label. The number is shown only for levels the saved progress has reached. The full constructor
 * adds the tile to its parent, while the int-only constructor builds an empty tile that is not
 * attached anywhere.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Prefs;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class LevelPad extends Group {
	public Image image;
	public LabelBuilder labelBuilder;

	public LevelPad(Group group, TextureRegion tex, int levelNo, float cellSide,
			float px, float py) {

		image = ImageBuilder.makeImage(this, tex, cellSide, cellSide, px, py);
		image.setScale(1.25f);

		// If the saved level is 4, tiles 1 to 4 get a number and later tiles show only the image.
		if (Prefs.getLevel() > levelNo - 1) {
			// The number sits at the image's horizontal centre, 1.2 image heights above its bottom
			// edge, scaled to 1% of the image width.
			labelBuilder = LabelBuilder.makeNumberLabel(String.valueOf(levelNo),
				Color.WHITE, this,
				(image.getX() + image.getWidth() / 2), image.getY()
						+ (image.getHeight() * 1.2f), image.getWidth()
						* 0.01f);
		}
		group.addActor(this);
	}

	public LevelPad(int levelNo) {
	}

	public static LevelPad makeLevelpad(int levelno) {
		return new LevelPad(levelno);
	}
	
	public static LevelPad make(Group parent, TextureRegion texture, int levelno, Size size,
                                        Position position){
		return new LevelPad(parent, texture, levelno, size.x, position.x, position.y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
