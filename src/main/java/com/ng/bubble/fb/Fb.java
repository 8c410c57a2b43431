/*
 * Declares an empty class with no fields or methods; PlayerAvatar's constructor takes an instance
 * of it.
 */
package com.ng.bubble.fb;

public class Fb {
}
