/*
 * Creates SpineActor instances that share one static SkeletonRenderer. init must run before
 * makeSpine, since the renderer is only assigned there. getDogSpine builds one set-up actor: a
 * looping, mirrored animation played at half speed, placed at the given point and added to the
 * parent.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.ng.bubble.Main;

public class SpineBuilder {
    static SkeletonRenderer renderer;
    static Skeleton skeleton;
    static AnimationState state;
    static TextureAtlas atlas;
    static SkeletonRendererDebug debugRenderer;
    
    public static void init(){
        renderer = new SkeletonRenderer();
        // The debug renderer is set to draw neither bounding boxes nor region attachments.
        debugRenderer = new SkeletonRendererDebug();
        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);
    }
    
    public static SpineActor makeSpine(String fileName, float scale) {
        return new SpineActor(renderer, fileName, scale);
    }
    
    public static SpineActor getDogSpine(Group parent, float posx, float posy) {
        // Scale is tied to Main.cellSide so the figure keeps in proportion with the board.
        SpineActor dog = makeSpine("1", Main.cellSide * 0.0075f);
        dog.setAnimation(0, "animation", true);
        // 0.5 halves the playback speed; the flip mirrors the skeleton horizontally only.
        dog.setTimeScale(0.5f);
        dog.setSkeletonFlip(true, false);
        dog.setPosition(posx, posy);
        parent.addActor(dog);
        return dog;
    }
}
