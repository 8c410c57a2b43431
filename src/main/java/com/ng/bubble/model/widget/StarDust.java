/*
 * Spawns particles that are thrown upward from a horizontal band and fall under constant gravity
 * until they leave the bottom of the screen. create sizes and places each one. setInitialVelocity
 * draws a random speed and angle, starts a spin and adds the particle to
 * AnimationBuilder.animGroup. act then moves it every frame.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.model.MatrixGroup;

public class StarDust extends Image{
    
    private static final String TAG = StarDust.class.getSimpleName();
    private static Array<Integer> angleArray;
    private static Array<Float> throwVelocityArray;
    private static Vector2 gravity;

    static{
        angleArray=new Array<Integer>();
        angleArray.addAll(new Integer[]{35, 20, 0, 325, 340});
        throwVelocityArray=new Array<Float>();
        throwVelocityArray.addAll(new Float[]{1.5f * Main.cellSide, 1 * Main.cellSide, 0.5f * Main.cellSide});
        gravity=new Vector2(0, 0.05f * Gdx.graphics.getHeight());
    }
    
    private int throwAngle;
    private float throwVelocity;
    private boolean isFall;
    /**
     * Scales every step, so the flight runs four times faster than raw delta.
     */
    private float timeScale = 4f;
    private Vector2 initialVelocity = new Vector2();

    public StarDust(TextureRegion textureRegion) {
        super(textureRegion);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Position moves with last frame's velocity before gravity is applied; gravity.x is 0, so
        // only the vertical speed changes.
        if (isFall) {
            setX(getX() + initialVelocity.x * delta * timeScale);
            setY(getY() + initialVelocity.y * delta * timeScale);
            initialVelocity.x = initialVelocity.x + gravity.x * delta * timeScale;
            initialVelocity.y = initialVelocity.y - gravity.y * delta * timeScale;

            // The particle is removed only after sinking a further offScreenDistance below the
            // bottom edge.
            if (getY() + MatrixGroup.offScreenDistance < 0) {
                remove();
            }
        }
    }

    private void setInitialVelocity() {
        throwVelocity = throwVelocityArray.get(Main.random.nextInt(throwVelocityArray.size));
        throwAngle = angleArray.get(Main.random.nextInt(angleArray.size));
        // Angles count from straight up: sine gives x and cosine gives y, so 0 degrees at speed
        // cellSide gives (0, cellSide), while 325 leans left.
        initialVelocity.set((float) (throwVelocity * Math.sin(throwAngle * Math.PI / 180)),
                (float) (throwVelocity * Math.cos(throwAngle * Math.PI / 180)));
        addAction(Actions.forever(Actions.rotateBy(180, 1f)));
        AnimationBuilder.animGroup.addActor(this);
        isFall = true;
    }

    public static void create(float yPos, int noOfParticle, float firstXCord, float secondXCord) {
        for (int i = 0; i < noOfParticle; i++) {
            StarDust starDust = new StarDust(Assets.getAssets().getStarDustTex());
            starDust.setPosition(MathUtils.random(firstXCord, secondXCord), yPos);
            float size=MathUtils.random(Main.cellSide * .5f, Main.cellSide * 1.5f);
            starDust.setSize(size, size);
            starDust.setInitialVelocity();
        }
    }
}
