/*
 * Stand-in for the ad network's service (not available here): a plain stand-in that shows no ads.
 * Only the members AndroidLauncher calls. It keeps the layout it is given and the banner
 * visibility as asked; a stopped service shows no banner; no full-page ad is ever visible.
 */
package com.torderio.farmbubblemania;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ng.gdxutils.services.AdServices;

public class AdService {
    Activity activity;
    RelativeLayout layout;
    boolean topVisible;
    boolean bottomVisible;

    public void addView(Activity activity, AdServices services, RelativeLayout layout, boolean top,
            boolean bottom, boolean fullPage, int storeId, int gameId, boolean test) {
        this.activity = activity;
        this.layout = layout;
    }

    public void StopAdService() {
        topVisible = false;
        bottomVisible = false;
    }

    public void StartAdService() {
    }

    public void isTopAdVisible(boolean visible) {
        topVisible = visible;
    }

    public void isBottomAdVisible(boolean visible) {
        bottomVisible = visible;
    }

    public void isInterstitial() {
    }

    public boolean CloseFullpagead() {
        return false;
    }

    public boolean isFullPageAdVisible() {
        return false;
    }
}
