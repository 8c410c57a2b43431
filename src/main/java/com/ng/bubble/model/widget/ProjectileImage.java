/*
 * Moves images that are launched upward under gravity, stepping velocity and position each frame
 * inside draw. Once an image passes its peak, it waits 0.3 seconds, bursts with an animation and
 * star dust, and is removed. When the last image in the shared list is gone, the win dialog opens.
 * Callers use make and then setInitialVelocity.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Main;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.Position;

/**
 * Image thrown upwards under gravity; it bursts shortly after it starts falling
 * and the win dialog is shown once all images are gone.
 */


public class ProjectileImage extends Image
{
    public static Array<ProjectileImage> images = new Array<ProjectileImage>();
    /**
     * Pulls downward at 5% of the screen height per second squared, read once when the class
     * loads.
     */
    static Vector2 gravity  = new Vector2(0, -Gdx.graphics.getHeight() * .05f);
    Vector2 initialVelocity;
    int throwAngle;
    float throwVelocity;
    public int index;
    boolean isDown, positiveVel;
    public boolean onProjectile = true;
    /**
     * Both the velocity change and the movement are multiplied by this factor, so motion runs 4
     * times faster and gravity acts 16 times as strongly.
     */
    private float timeScale = 4f;
    public ProjectileImage(TextureRegion textureRegion, float width, float x, float y)
    {
        super(textureRegion);
        setSize(width, width);
        setOrigin(width/2, width/2);
        // x and y are the centre; the corner is offset by half the width.
        setPosition((x - width/2f), (y - width/2f));
        initialVelocity = new Vector2();
    }

    public static  ProjectileImage make(Group group, TextureRegion textureRegion, float width, float x, float y)
    {
        ProjectileImage projectileImage = new ProjectileImage(textureRegion, width, x, y);
        group.addActor(projectileImage);
        images.add(projectileImage);
        return projectileImage;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

       // Physics runs in draw, using the graphics frame delta rather than the delta given to act.
       if(onProjectile) {
           float deltaTime = Gdx.graphics.getDeltaTime();
           initialVelocity.x += gravity.x * deltaTime * timeScale;
           initialVelocity.y += gravity.y * deltaTime * timeScale;

           // positiveVel is set 0.1 seconds after launch, which keeps the image moving once it
           // starts falling. Before launch the velocity turns negative from gravity, so the image
           // stays still.
           if (initialVelocity.y > 0 || positiveVel) {
               setX(getX() + initialVelocity.x * deltaTime * timeScale);
               setY(getY() + initialVelocity.y * deltaTime * timeScale);
               // isDown makes sure the burst is scheduled only once, at the first frame after the
               // peak.
               if (!isDown && initialVelocity.y <= 0) {
                   isDown = true;
                   addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
                       @Override
                       public void run() {
                           Gdx.app.postRunnable(new Runnable() {
                               @Override
                               public void run() {
                                   AnimationBuilder.getAnimation(Position.makePosition(getX() + getWidth()/2f, getY() + getHeight()/2f), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                                   StarDust.create(getY() + getHeight()/2f,4,getX(), getX() + getWidth());
                               }
                           });
                           remove();
                           // remove has already taken this image out of images, so a size of 0
                           // means it was the last one.
                           if(images.size == 0)
                           {
                               GameScreen.createWinDialog();
                           }
                       }
                   })));
               }
           }
       }
        super.draw(batch, parentAlpha);
    }

    @Override
    public boolean remove() {
        // Also stops the physics step, so an image that has been removed no longer moves.
        SoundManager.playSound(SoundManager.BOOM_COMMON_SOUND);
        onProjectile = false;
        images.removeValue(this, true);
        return super.remove();
    }

    public void setInitialVelocity()
    {

        // Speed is 3.5 to 4.5 cells and the angle is within 15 degrees of vertical; sin gives x
        // and cos gives y. For example, 15 degrees gives about 0.26 of the speed sideways and 0.97
        // of it upward.
        throwVelocity = MathUtils.random(Main.cellSide * 3.5f , Main.cellSide * 4.5f);
        throwAngle = MathUtils.random(-15 , 15 );
        initialVelocity.set((float)(throwVelocity * Math.sin(throwAngle * Math.PI/180)), (float)(throwVelocity * Math.cos(throwAngle * Math.PI/180)));
        addAction(Actions.sequence(Actions.delay(.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                positiveVel = true;
            }
        })));
        onProjectile = true;
    }
}
