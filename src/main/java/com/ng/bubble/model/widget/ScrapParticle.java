/*
 * Makes debris pieces when a wooden or ice cube breaks: createScrap builds one particle for each
 * texture piece of that kind and gives it a random size. Each particle takes a speed and an angle
 * from fixed tables, spins, and falls under gravity in act. It removes itself once it is far
 * enough below the bottom of the screen.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.model.MatrixGroup;
import com.ng.gdxutils.model.Position;

public class ScrapParticle extends Image {

    private static final String TAG = ScrapParticle.class.getSimpleName();

    public static Array<Integer> angleArray = new Array<Integer>();
    public static Array<Float> throwVelocityArray;
    static{
        // The angles are degrees from vertical; 315 and 330 equal -45 and -30, so pieces fly
        // up-right, straight up or up-left.
        angleArray.addAll(45, 30, 0, 315, 330);
        throwVelocityArray = new Array<Float>();
        // The speeds are computed once when the class loads, using cellSide as it is at that
        // moment.
        throwVelocityArray.addAll(Main.cellSide * 0.5f, Main.cellSide, Main.cellSide * 1.5f);
    }

    private boolean isFall;
    private Vector2 initialVelocity;
    private float throwVelocity;
    private int throwAngle;
    private float timeScale = 4f;
    /**
     * The value is positive but is subtracted from the y velocity in act, so it pulls down at 10%
     * of the screen height.
     */
    private  static Vector2 gravity  = new Vector2(0, Gdx.graphics.getHeight() * .1f);
    public ScrapParticle(TextureRegion textureRegion) {
        super(textureRegion);
        initialVelocity = new Vector2();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(isFall)
        {
            // Position is stepped with the old velocity before gravity updates it.
            setX(getX() + initialVelocity.x * delta * timeScale);
            setY(getY() + initialVelocity.y * delta * timeScale);

            initialVelocity.x = initialVelocity.x + gravity.x * delta * timeScale;
            initialVelocity.y = initialVelocity.y - gravity.y * delta * timeScale;
            // The particle is removed once its bottom edge falls more than offScreenDistance below
            // zero.
            if((getY() + MatrixGroup.offScreenDistance) < 0)
            {
                remove();
            }
        }
    }

    /**
     * Adding the particle to animGroup puts it on screen, and isFall is set last, so act starts
     * moving it only once it is fully set up.
     */
    private void setInitialVelocity()
    {
        throwVelocity = throwVelocityArray.get(Main.random.nextInt(throwVelocityArray.size));
        throwAngle = angleArray.get(Main.random.nextInt(angleArray.size));
        // For example, 45 degrees at 1 cell gives about 0.71 of a cell both sideways and upward.
        initialVelocity.set((float)(throwVelocity * Math.sin(throwAngle * Math.PI/180)), (float)(throwVelocity * Math.cos(throwAngle * Math.PI/180)));
        addAction(Actions.forever(Actions.rotateBy(180, .5f)));
        AnimationBuilder.animGroup.addActor(this);
        isFall = true;
    }



    public enum ScrapType{
        WOODEN, ICE
    }
    public static void createScrap(Cube scrappedCube, ScrapType scrapType)
    {
        TextureRegion[] scraps;
        if(scrapType == ScrapType.WOODEN) {
            scraps = Assets.getAssets().getWoodenPiece();
        }
        else
        {
            scraps = Assets.getAssets().getIcePiece();
        }
        Position scrappedCubePosition = scrappedCube.getPosition();
        for(int i = 0; i < scraps.length; i++) {
            ScrapParticle scrapParticle = new ScrapParticle(scraps[i]);
            // The particle's bottom-left corner is placed at the cube's position, and each piece
            // gets its own width and height between 0.2 and 0.4 cells.
            scrapParticle.setPosition(scrappedCubePosition.x, scrappedCubePosition.y);
            scrapParticle.setSize(
                    MathUtils.random( (Main.cellSide * 0.2f), (Main.cellSide * 0.4f)),
                    MathUtils.random( (Main.cellSide * 0.2f), (Main.cellSide * 0.4f)));
            // This call also adds the particle to animGroup; without it the particle is never
            // shown.
            scrapParticle.setInitialVelocity();
            scrapParticle.setTouchable(Touchable.disabled);
        }
    }
}
