/*
 * Two-valued flag telling whether something is still or moving.
 */
package com.ng.bubble.model;

public enum MotionState {
    STATIC,
    MOTION;
}
