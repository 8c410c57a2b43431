/*
 * A libGDX Pool of bubble entities; when it has no free object, newObject builds a PrimeEntity of
 * random colour in GameScreen.objectGroup at the static origin, so origin must be set before
 * obtain creates new ones.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.utils.Pool;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.Position;

public class ObjectPool extends Pool<PrimeEntity>{   
    public static Type type;
    public float scale = 1.0f;
    public static Position origin;
        
    public ObjectPool(int initialcapacity){
        super(initialcapacity);    
    }

    @Override
    protected PrimeEntity newObject() {      
        // nextInt returns 0 to OBJECT_COLOR - 1, used as an index into BubbleType.values(), so
        // OBJECT_COLOR may not exceed the number of BubbleType constants.
        int color = Main.random.nextInt(Constants.OBJECT_COLOR);
        return PrimeEntity.make(GameScreen.objectGroup, PrimeEntity.size , origin, BubbleType.values()[color], 1f, true);
    }
}
