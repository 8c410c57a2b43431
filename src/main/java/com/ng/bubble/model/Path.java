/*
 * Static factories that turn control points into libGDX paths. Most take their points from
 * GamePoints for a width, height and offset and wrap them in a Catmull-Rom spline, closed for the
 * butterfly and open for the others, or in a Bezier for the eagle. getLevelPath wraps points the
 * caller supplies, and getBucketPath returns raw points chosen by the quadrant of an angle rather
 * than a path object.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.ng.gdxutils.model.Position;

public class Path {
    
    public static CatmullRomSpline<Vector2> getLevelPath(float w, float h, Vector2[] ref) {
            CatmullRomSpline<Vector2> catmullRomPath = new CatmullRomSpline<Vector2>();
            // false makes the spline open, so it runs from the first point to the last without
            // looping back.
            catmullRomPath.set(ref, false);
        return catmullRomPath;
    }
    
    public static CatmullRomSpline<Vector2> getButterflyPath(float w, float h,Position offcentre) {
        
            CatmullRomSpline<Vector2> catmullRomPath = new CatmullRomSpline<Vector2>();
            Vector2[] cp =  GamePoints.getButterflyPoints(w, h,offcentre);
            // true makes the spline continuous, so the butterfly path loops back to its start.
            catmullRomPath.set(cp, true);
        return catmullRomPath;
    }
    
    public static CatmullRomSpline<Vector2> getHenPath(float w, float h) {
        CatmullRomSpline<Vector2> catmullRomPath = new CatmullRomSpline<Vector2>();
        Vector2 [] cp = GamePoints.getHenPoints(w,h);
        catmullRomPath.set(cp, false);
        return catmullRomPath;
    }
    
    public static Bezier<Vector2> getEaglePath(float w, float h,Position offcentre) {
            Bezier<Vector2> bezierPath = new Bezier<Vector2>();
        
            Vector2[] cps = GamePoints.getEaglePoints(w, h,offcentre);
        // libGDX Bezier takes two to four control points, so GamePoints.getEaglePoints must return
        // a count in that range.
        bezierPath.set(cps);
        return bezierPath;
    }
    
    public static CatmullRomSpline<Vector2> getSharkTailPath(float w, float h,Position offcentre) {
            CatmullRomSpline<Vector2> catmullRomPath = new CatmullRomSpline<Vector2>();
            Vector2 cp[] = GamePoints.getSharkTailPoints(w, h,offcentre);
        catmullRomPath.set(cp, false);
        return catmullRomPath;
    }
    
    public static CatmullRomSpline<Vector2> getBeePath(float w, float h,Position offcentre) {
            CatmullRomSpline<Vector2> catmullRomPath = new CatmullRomSpline<Vector2>();
            Vector2 cp[] = GamePoints.getBeePoints(w, h,offcentre);
        catmullRomPath.set(cp, false);
        return catmullRomPath;
    }
    
    public static CatmullRomSpline<Vector2> getRabbitPath(float w, float h,Position offcentre) {
            CatmullRomSpline<Vector2> catmullRomPath = new CatmullRomSpline<Vector2>();
            Vector2 cp[] = GamePoints.getRabbitPoints(w, h,offcentre);
        catmullRomPath.set(cp, false);
        return catmullRomPath;
    }
    
    /**
     * The angle is turned by 180 degrees and wrapped once, then its quadrant picks the points; 45
     * becomes 225 and gets the four-point third set, 200 becomes 380 then 20 and gets the first
     * set.
     */
    public static Vector2[] getBucketPath(float w, float h, double angle) {
        // Every set ends at (w + dev, h + dev), which with dev at 0 is (w, h).
        float dev = 0;
        Vector2[] ref = null;
        Gdx.app.log("Path", String.valueOf(angle));
        angle += 180;
        if (angle > 360) {
            angle -= 360;
        }
        
        // Boundary angles belong to the lower quadrant, so 90 gives the first set and 180 the
        // second; angles still outside 0 to 360 after wrapping, such as -20, match nothing and
        // null is returned.
        if (angle >= 0 && angle <= 90) {
            ref = new Vector2[4];
            ref[0] = new Vector2(0, 0);
            ref[1] = new Vector2(0, -h);
            ref[2] = new Vector2(w / 2, 0);
            ref[3] = new Vector2(w + dev, h + dev);
            
        }
        if (angle > 90 && angle <= 180) {
            ref = new Vector2[3];
            ref[0] = new Vector2(0, 0);
            ref[1] = new Vector2(w, -h);
            ref[2] = new Vector2(w + dev, h + dev);
        }
        if (angle > 180 && angle <= 270) {
            ref = new Vector2[4];
            ref[0] = new Vector2(0, 0);
            ref[1] = new Vector2(w - w / 2, h + h / 2);
            ref[2] = new Vector2(w, h + h / 2);
            ref[3] = new Vector2(w + dev, h + dev);
        }
        
        if (angle > 270 && angle <= 360) {
            ref = new Vector2[3];
            ref[0] = new Vector2(0, 0);
            ref[1] = new Vector2(w / 2, h + h / 2);
            ref[2] = new Vector2(w + dev, h + dev);
        }
        
        return ref;
    }

        
}
