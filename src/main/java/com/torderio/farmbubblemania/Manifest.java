/*
 * Holds the app's package-qualified C2D_MESSAGE permission name as a constant, reachable as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.torderio.farmbubblemania;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torderio.farmbubblemania.permission.C2D_MESSAGE";

    }
}
