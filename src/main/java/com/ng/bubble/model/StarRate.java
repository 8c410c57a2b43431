/*
 * Turns Constants.userProgress into a star count from 0 to 3.
 */
package com.ng.bubble.model;

import com.ng.bubble.Constants;

public class StarRate {

    public static int getStarRate() {
        int FirstStar = 3, SecondStar = 2, ThirdStar = 1, FourthStar = 0;
        float userProgress = Constants.userProgress;
        int starRate = 3;
        // Below 0.25 gives 0 stars, up to 0.5 gives 1, up to 0.8 gives 2, else 3; 0.6 gives 2, and
        // NaN fails every comparison and gets 3.
        if (userProgress < 0.25f) {
            starRate = FourthStar;
        } else if (userProgress >= 0.25f && userProgress < 0.5f) {
            starRate = ThirdStar;
        } else if (userProgress >= 0.5f && userProgress < 0.8f) {
            starRate = SecondStar;
        } else {
            starRate = FirstStar;
        }
        return starRate;
    }

    private static float getExpectedMove(float largest_move, float animation_time, float curr_time) {
        // largest_move 4, animation_time 2 and curr_time 3 give 1.5; a largest_move of 0 gives
        // infinity or NaN in float arithmetic.
        return animation_time * curr_time / largest_move;
    }
}
