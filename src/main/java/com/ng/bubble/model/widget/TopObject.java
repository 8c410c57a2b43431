/*
 * Places a non-touchable marker image on a grid cell, links it to that cell's object and keeps a
 * static count of live markers. make builds the marker centred on the cell and increments
 * totalCount, and remove decrements it. fly removes the marker and sends a target image along a
 * Bezier curve from its spot to a point near the top of the screen, then refreshes the target
 * label when the image arrives.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.Path;
import com.ng.bubble.model.UI;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.MoveAlongAction;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class TopObject extends Image{
	private static final String TAG=TopObject.class.getSimpleName(),TOPOBJECT_NAME="topobject";
	public static int totalCount;
	
	public static void init(){
		totalCount=0;
	}
	
	private TopObject(Group group,TextureRegion tex,Position pos){
		super(tex);
		Size size=Size.makeSize(Main.cellSide, Main.cellSide);
		setSize(size.x,size.y);
		setOrigin(size.x/2,size.y/2);
		// Offsets by half the size so the image is centred on pos; scaling about the centred
		// origin shrinks it to 90% in place.
		setPosition(pos.x-size.x/2, pos.y-size.y/2);
		setScale(0.9f);
		setName(TOPOBJECT_NAME);
		group.addActor(this);
	}
	
	public static TopObject make(Group group,int row,int column){
		Cube cube=Cube.getCube(row, column);
		TopObject topObject=new TopObject(group, Assets.getAssets().getBubbleDogTex(), cube.getPosition());
		topObject.setTouchable(Touchable.disabled);
		cube.getObject().bubbleComponent=topObject;
		cube.getObject().hasTop=true;
		totalCount++;
		return topObject;
	}
	
	@Override
	public boolean remove() {
		totalCount--;
		return super.remove();
	}
	
	public void fly(final float x,final float y) {
		SoundManager.playSound(SoundManager.PET_SOUND);
        Position point = Position.makePosition(x, y);
        remove();
        // cpy keeps point unchanged, since localToStageCoordinates writes its result into the
        // vector it is given.
        Vector2 bullsEyePoint = PrimeEntity.objectGroup.localToStageCoordinates(point.cpy());
        final Image image = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getTargetImage(GameScreen.levelData), Main.cellSide, Main.cellSide, bullsEyePoint.x+Main.cellSide/2, bullsEyePoint.y+Main.cellSide/2);
        
        float targetX = Main.w * .45f, targetY = Main.h * .925f;

        // Y values are measured down from the top before subtracting, and negative results are
        // shifted into 0 to 360. A target straight above gives atan2(negative, 0) = -90, which is
        // stored as 270.
        double radAngle = Math.atan2((Main.height - targetY) - (Main.height - bullsEyePoint.y),
        		targetX - bullsEyePoint.x);
        double angle = Math.toDegrees(radAngle);
        if (angle < 0) {
			angle += 360;
		}

        float lengthX = targetX - bullsEyePoint.x, lengthY = targetY - bullsEyePoint.y;

        final Vector2[] cp = Path.getBucketPath(lengthX, lengthY, angle);

        MoveAlongAction moveAlongAction = MoveAlongAction.obtain(new Bezier(cp), 1f);
        
        image.addAction(Actions.sequence(moveAlongAction , Actions.run(new Runnable() {
            @Override
            public void run() {
                UI.targetLabel.setText(GameScreen.levelData.getObtained() + "/" + GameScreen.levelData.totalTarget);
                image.remove();
            }
        })));

    }
}
