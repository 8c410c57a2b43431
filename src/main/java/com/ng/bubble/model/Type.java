/*
 * Three plain categories, NORMAL, SPECIAL and POWER, with no fields or behaviour.
 */
package com.ng.bubble.model;

public enum Type {

    NORMAL,
    SPECIAL,
    POWER
}
