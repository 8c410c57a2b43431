/*
 * Builds a HUD group of images: a background picked by the panel kind, plus a label image and a
 * NumberImage picked by the type. For the moves kind it also lays 96 hidden dot images along a
 * curve through seven control points, with three star slots on that curve. The static setPath
 * later reveals a leading run of those dots, and the public static star images start hidden. The
 * dots, curve samples and stars are static, so each new moves panel replaces them and setPath acts
 * on the latest one. act only toggles hasParticle from value.
 */
package com.ng.bubble.view.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Resource;
import com.ng.bubble.model.NumberImage;
import com.ng.gdxutils.actor.ParticleActor;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class Panel extends Group {
    /**
     * Values of the constructor's type argument, which picks the label image and where the number
     * goes.
     */
    public static final int SCORE = 0, TARGET = 1,MOVES=2,TIME=3;
    /**
     * Values of the constructor's panel argument, which picks the background and whether the star
     * path is built.
     */
    public static final int TARGET_PANEL = 0, MOVES_PANEL = 1;
    Vector2[] pathVector;
    /**
     * Curve samples and their tangents, 96 of each, rebuilt by every moves panel and shared by all
     * instances.
     */
    static Vector2[] points;
    static Vector2[] slope;
    /**
     * Dots along the curve in sample order; setPath reveals them starting from index 0.
     */
    public static Array<Image> pathImage;
    public static Image star[]=new Image[3];
    Image starCase[]=new Image[3];
    Path<Vector2> starPath;
    public Image targetType, targetPanel;
    public NumberImage  numberGroup;
    public boolean hasParticle,isTimeMode;
    ParticleActor particleActor;
    public int value,panelType;
    public float time = 0,time1=0;
    Size size;

    public Panel(int panel, int value, Size size, Position position, int type) {
        this.value = value;
        this.panelType=panel;
        this.size=size;
        // The target background is size.y wide and 0.8 of size.y high, so size.x plays no part in
        // it.
        if (panel == Panel.TARGET_PANEL) {
            TextureAtlas atlas = Assets.getManager().get(Resource.IMAGE_PACK, TextureAtlas.class);
            targetPanel =  ImageBuilder.makeImage(this, atlas.findRegion("targetPanel"), Size.makeSize(size.y, size.y * 0.8f), position);
        } else if (panel == Panel.MOVES_PANEL) {
            TextureAtlas atlas = Assets.getManager().get(Resource.IMAGE_PACK, TextureAtlas.class);
            pathImage = new Array<Image>();
            targetPanel = ImageBuilder.makeImage(this, atlas.findRegion("movePanel"),
                    Size.makeSize(size.x + size.x * 0.25f, size.y + size.y * 0.25f),
                    Position.makePosition(position.x - size.x * 0.15f, position.y + size.x * 0.15f),"movepanel");
            // Seven control points scaled by size.x around position; points 2, 3 and 4 are the
            // spots where the three star cases are placed below, so the stars sit on the drawn
            // curve.
            pathVector = new Vector2[7];
            pathVector[0] = (new Vector2(position.x - size.x * .7f, position.y - size.x * 0.1f + size.x*0.075f));
            pathVector[1] = (new Vector2(position.x - size.x * .5f, position.y - size.x * 0.4f + size.x*0.075f));
            pathVector[2] = (new Vector2(position.x - size.x*0.075f, position.y - size.x / 2f+ size.x*0.075f));
            pathVector[3] = (new Vector2(position.x + size.x*0.3f, position.y-size.x*0.3f + size.x*0.075f));
            pathVector[4] =(new Vector2(position.x + size.x / 2.0f-size.x*0.075f,position.y + size.x * 0.15f));
            pathVector[5] =(new Vector2(position.x + size.x * 0.4f-size.x*0.075f,position.y + size.x * 0.5f));
            pathVector[6] =(new Vector2(position.x + size.x*0.1f-size.x*0.075f,position.y + size.x * 0.7f));
            // A non-continuous Catmull-Rom spline runs from the second to the sixth control point;
            // the first and last points only shape its ends.
            starPath = new CatmullRomSpline<Vector2>(pathVector, false);
            // t = i/96 never reaches 1, so the last sample lies at 95/96 of the way, just short of
            // the end of the curve.
            int len = 96;
            points = new Vector2[len];
            slope = new Vector2[len];
            for (int i=0; i< len; i++) {
                points[i] = new Vector2();
                starPath.valueAt(points[i], ((float)i / (float)len));
                slope[i] = new Vector2();
                starPath.derivativeAt(slope[i], ((float)i / (float)len));
            }

            for (int i=0; i< len; i++) {
                Image image = ImageBuilder.makeImage(this, atlas.findRegion("yellowpath"), Size.makeSize(size.x*0.05f, size.x*0.05f),
                        Position.makePosition(points[i].x, points[i].y),"path");
                image.setVisible(false);
                pathImage.add(image);
                // atan of dy/dx gives -90 to 90 degrees, and adding 180 to negatives maps this to
                // 0 to 180, so a dot gets the same rotation whichever way the tangent points.
                // Example: tangent (1,-1) gives -45, stored as 135. A zero dx makes the ratio
                // infinite and atan returns plus or minus 90, which both end as 90.
                double angle = Math.atan(slope[i].y / slope[i].x);
                angle = Math.toDegrees(angle);
                if (angle < 0) {
                    angle += 180;
                }
                image.setRotation((float) angle);
            }
            // scaleBy(.1f) adds 0.1 to each case's scale, and cases 1 and 0 are tilted +30 and -30
            // degrees; each star takes its case's unscaled size and tilt and starts hidden.
            starCase[2]=ImageBuilder.makeImage(this, atlas.findRegion("starcase"),
                    Size.makeSize(size.x*0.15f, size.x*0.15f),
                    Position.makePosition((position.x + size.x / 2.0f)-size.x*0.075f,position.y + size.x * 0.15f));
            starCase[2].scaleBy(.1f);
            // The star's position is the case position plus half the case's width and height.
            star[2]=ImageBuilder.makeImage(this, atlas.findRegion("star"),
                    Size.makeSize(starCase[2].getWidth(), starCase[2].getHeight()),
                    Position.makePosition(starCase[2].getX()+starCase[2].getWidth()/2f,starCase[2].getY() + starCase[2].getHeight()/2f));
            star[2].setVisible(false);
            starCase[1]=ImageBuilder.makeImage(this, atlas.findRegion("starcase"),
                    Size.makeSize(size.x*0.15f, size.x*0.15f),
                    Position.makePosition((position.x + size.x*0.3f ), position.y -size.x*0.3f+ size.x*0.075f));
            starCase[1].scaleBy(.1f);
            starCase[1].rotateBy(30);
            star[1]=ImageBuilder.makeImage(this, atlas.findRegion("star"),
                    Size.makeSize(starCase[1].getWidth(), starCase[1].getHeight()),
                    Position.makePosition(starCase[1].getX()+starCase[1].getWidth()/2f,starCase[1].getY() + starCase[1].getHeight()/2f));
            star[1].rotateBy(30);
            star[1].setVisible(false);
            starCase[0]=ImageBuilder.makeImage(this, atlas.findRegion("starcase"),
                    Size.makeSize(size.x*0.15f, size.x*0.15f),
                    Position.makePosition(position.x - size.x*0.075f, position.y - size.x / 2.0f + size.x*0.075f));
            starCase[0].scaleBy(.1f);
            starCase[0].rotateBy(-30);
            star[0]=ImageBuilder.makeImage(this, atlas.findRegion("star"),
                    Size.makeSize(starCase[0].getWidth(), starCase[0].getHeight()),
                    Position.makePosition(starCase[0].getX()+starCase[0].getWidth()/2f,starCase[0].getY() + starCase[0].getHeight()/2f));
            star[0].rotateBy(-30);
            star[0].setVisible(false);
        }

        // Time and moves labels and numbers sit 0.1 of size.y left of position; a type outside the
        // four constants leaves targetType and numberGroup null.
        if(type==TIME||type==MOVES){
            if (type == TIME) {
                TextureAtlas atlas = Assets.getManager().get(Resource.IMAGE_PACK, TextureAtlas.class);
                targetType = ImageBuilder.makeImage(this, atlas.findRegion("time"), Size.makeSize(size.y * 0.7f, size.y * 0.3f), Position.makePosition(position.x-size.y*0.1f, position.y + size.y * 0.25f));
                // Only the TIME type sets this flag; for other types it stays false.
                isTimeMode=true;
            }else if(type==MOVES){
                TextureAtlas atlas=Assets.getManager().get(Resource.IMAGE_PACK, TextureAtlas.class);
                targetType = ImageBuilder.makeImage(this, atlas.findRegion("moves"), Size.makeSize(size.y * 0.7f, size.y * 0.3f), Position.makePosition(position.x-size.y*0.1f, position.y + size.y * 0.25f));
            }
            numberGroup = NumberImage.make(this, value, Position.makePosition(position.x-size.y*0.1f, position.y-size.y*0.1f), 0);

        }else if(type==SCORE||type==TARGET){
            TextureAtlas atlas = Assets.getManager().get(Resource.IMAGE_PACK, TextureAtlas.class);
            if (type == SCORE) {
                targetType = ImageBuilder.makeImage(this, atlas.findRegion("score"), Size.makeSize(size.y * 0.7f, size.y * 0.3f), Position.makePosition(position.x, position.y + size.y * 0.15f));
            } else if (type == TARGET) {
                targetType = ImageBuilder.makeImage(this, atlas.findRegion("target"), Size.makeSize(size.y * 0.7f, size.y * 0.3f), Position.makePosition(position.x, position.y + size.y * 0.15f));
            }
            numberGroup = NumberImage.make(this, value, Position.makePosition(position.x, position.y - size.y * 0.15f), 0);
        }
        }



    @Override
    public void act(float dt) {
        super.act(dt);
        // The flag turns on when value is 6, turns off when it is 1, and keeps its state in
        // between; for values 6, 3, 1 it reads true, true, false.
        if (value == 6) {
            if (!hasParticle) {
                hasParticle = true;
            }
        }
        if (value == 1) {
            if (hasParticle) {
                hasParticle = false;
            }
        }
    }
    /**
     * Needs a moves panel built first, because pathImage is only assigned there. It shows the
     * first score dots, or all but the last five once score reaches the dot count: score 40 shows
     * dots 0 to 39, and score 200 shows 91 of 96. Dots already shown are never hidden here, and a
     * negative score shows none.
     */
    public static void setPath(int score){
        int i;
        if(score < pathImage.size){
            i  = score;
        }else{
            i  = pathImage.size - 5;
        }
        for(int j=0;j<i;j++){
            pathImage.get(j).setVisible(true);
        }
    }

    /**
     * Builds the panel and adds it to group, so it is drawn and acted with that group, then
     * returns it for later updates.
     */
    public static Panel makeScorePanel(Group group, int panel, int value, Size size, Position position, int type) {
        Panel target = new Panel(panel, value, size, position, type);
        group.addActor(target);
        return target;
    }


}
