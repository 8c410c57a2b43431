/*
 * Stand-in for Crashlytics, the crash-reporting kit handed to Fabric (not available here): a plain
 * stand-in that reports nothing. Only the member AndroidLauncher calls.
 */
package com.crashlytics.android;

public class Crashlytics {
}
