/*
 * Loads three particle effect templates once, when the class is first used, and wraps each in a
 * ParticleEffectPool. makeParticle maps a type code (DIRECTION, BLAST or RESULT) to its pool,
 * obtains a pooled effect and wraps it in a ParticleActor on the given parent. The same loading
 * step also builds objectId_color, one row of six floats per bubble colour.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.gdxutils.actor.ParticleActor;
import com.ng.gdxutils.model.Position;

public class ParticleBuilder {
    static{
        // This block runs before the field declarations below, which works because those pool and
        // colour fields have no initializers to reset them afterwards, and the int codes are
        // compile-time constants.
        loadStaticContent();
    }
    
    static final int DIRECTION  = 7;
    public static final int BLAST = 9;
    public static final int RESULT = 6;
    private static ParticleEffectPool resultEffect, directionEffect, blastEffect;
    static float[][] objectId_color;

    static void loadStaticContent(){
        //RESULT  
            ParticleEffect resultParti = new ParticleEffect();
            resultParti.load(Gdx.files.internal("particle/gameover.p"), Gdx.files.internal("particle"));
            // Effect size follows Main.cellSide as read at class loading, so cellSide must be set
            // before this class is first touched.
            resultParti.scaleEffect(Main.cellSide * 0.025f);
            
        //DIRECTION  
            ParticleEffect dirParti = new ParticleEffect();
            dirParti.load(Gdx.files.internal("particle/dir2.p"), Gdx.files.internal("particle"));
            dirParti.scaleEffect(Main.cellSide * 0.015f);
            
        //BLAST    
            ParticleEffect parti = new ParticleEffect();
            parti.load(Gdx.files.internal("particle/parti.txt"), Gdx.files.internal("particle"));
            parti.scaleEffect(Main.cellSide * 0.025f);
            
        // ParticleEffectPool takes a template, an initial capacity and the most free effects kept;
        // the result pool holds up to 3, the others 1.
        resultEffect = new ParticleEffectPool(resultParti, 3, 3);
        directionEffect = new ParticleEffectPool(dirParti, 1, 1);
        blastEffect = new ParticleEffectPool(parti, 1, 1);
        
        // Eight rows of six floats, the first three being byte colour values scaled into 0 to 1.
        float[][]color={{75f/255f,201f/255f,68f/255f,0.117f,0.66f,0.79f},
                        {247f/255f,125f/255f,188f/255f,0.329f,0.49f,0.97f},
                        {131f/255f,33f/255f,169f/255f,0.283f,0.8f,0.66f},
                        {39f/255f,188f/255f,215f/255f,0.189f,0.82f,0.84f},
                        {254f/255f,165f/255f,9f/255f,  0.38f,0.96f,0.99f},
                        {131f/255f,33f/255f,169f/255f, 0.283f,0.8f,0.66f},
                        {247f/255f,125f/255f,188f/255f,0.329f,0.49f,0.97f},
                        {247f/255f,125f/255f,188f/255f,0.329f,0.49f,0.97f}
        };
        // Only the first OBJECT_COLOR rows are kept; an OBJECT_COLOR above 8 throws during class
        // loading.
        objectId_color=new float[Constants.OBJECT_COLOR][];
        for(int i=0;i<Constants.OBJECT_COLOR;i++)
            objectId_color[i]=color[i];   
    }
    
    public static ParticleActor makeParticle(Group parent, Position point, float width, float height, float scale, int type) {
        ParticleEffectPool.PooledEffect pe = null;
        
          // Any other type code leaves pe null, and that null is passed on to
          // ParticleActor.particle.
          if(type == DIRECTION){
              pe = directionEffect.obtain();
          }else if(type == BLAST){
              pe = blastEffect.obtain();
          }else if(type == RESULT){
              pe = resultEffect.obtain();
          }
          
        return ParticleActor.particle(parent, point, width, height, scale, pe);
    }
    
}
