/*
 * Stand-in for Fabric, the crash-reporting SDK's start-up (not available here): a plain stand-in
 * that starts nothing. Only the member AndroidLauncher calls.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Ignores the kits, unlike Fabric, which initializes them.
     */
    public static void with(Context context, Object... kits) {
    }
}
