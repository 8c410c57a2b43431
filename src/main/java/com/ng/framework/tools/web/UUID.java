package com.ng.framework.tools.web;

/**
 * Unique names for cached files.
 */
public class UUID {

    /**
     * A new random 36-character hyphenated value on each call.
     */
    public static String uuid() {
        return java.util.UUID.randomUUID().toString();
    }
}
