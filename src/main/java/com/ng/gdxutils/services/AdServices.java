/*
 * Platform calls the game makes to show or hide top and bottom banner ads and to show, close and
 * query a full-page ad.
 */
package com.ng.gdxutils.services;

public interface AdServices extends IServices {
    void showTopAd(boolean show);

    void showBottomAd(boolean show);

    void showFullPageAd();

    boolean closeFullPageAd();

    boolean isFullPageAdVisible();
}
