/*
 * Chooses the publisher and game store URLs for the store fixed in storeID and keeps them in
 * static fields that AndroidLauncher reads when opening the rate and more-games pages. store must
 * run with a Context before those fields are read, because both start as empty strings. Most
 * branches build the game URL by appending the app's package name to a store details address. The
 * SlideMe branch checks whether that store's client app is installed and uses its own URI scheme
 * if so, otherwise web pages.
 */
package com.torderio.farmbubblemania;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class GameInfo {
    /**
     * Passed to the ad service in AndroidLauncher.onCreate together with the store code.
     */
    public static final int GAME_ID = 115;
    /**
     * Fixed at compile time, so only the BOBO_GAMES branch of store runs.
     */
    public static final StoreID storeID = StoreID.BOBO_GAMES;
    /**
     * Empty until store runs; for TECH_GLOBAL_AMAZON_STORE both URLs stay empty, because that
     * branch sets nothing.
     */
    public static String PUBLISHER_URL = "";
    public static String GAME_URL = "";
    private static final String TAG = GameInfo.class.getSimpleName();

    /**
     * It will set store link based on Store ID set above
     *
     * @param context
     */
    static void store(Context context) {
        switch (storeID) {
            case TECH_GLOBAL_GOOGLE_STORE:
                PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=Northwind+Apps";
                // Example: with package name com.torderio.farmbubblemania, the details URL ends in
                // id=com.torderio.farmbubblemania.
                GAME_URL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                break;

            case TECH_GLOBAL_AMAZON_STORE:
                break;

            case TECH_GLOBAL_SAMSUNG_STORE:
                PUBLISHER_URL = "http://apps.samsung.com/appquery/sellerProductList.as?SellerID=SELLER_ID_PLACEHOLDER";
                GAME_URL = "http://apps.samsung.com/appquery/appDetail.as?appId=" + context.getPackageName();
                break;

            case TECH_GLOBAL_SLIDEME_STORE:
                // When the store's client package is installed, its own scheme is used so the link
                // opens in that app; otherwise plain web URLs are used.
                if (isApplicationInstalledByPackageName("com.slideme.sam.manager", context)) {
                    PUBLISHER_URL = "sam://search?q=pub:NorthwindApps";
                    GAME_URL = "sam://details?id=" + context.getPackageName();
                } else {
                    PUBLISHER_URL = "http://slideme.org/user/NorthwindApps";
                    GAME_URL = "http://slideme.org/app/" + context.getPackageName();
                }
                break;

            case ARCADE_GAMES_STUDIO_GOOGLE_STORE:
                PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=Bluefin+Labs";
                GAME_URL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                break;
            case GAME_CELL_GOOGLE_STORE:
                PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=Redbrick";
                GAME_URL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                break;
            case CLASSY_GAME_GOOGLE_STORE:
                PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=Quietpine+Media";
                GAME_URL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                break;

            case BOBO_GAMES:
                PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=Maplefox+Apps";
                GAME_URL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                break;

        }
    }

    /**
     * Scans the installed packages one by one; returns false when the list or the name is null or
     * no package name matches exactly.
     */
    private static boolean isApplicationInstalledByPackageName(String packagename, Context context) {
        boolean isAppInstalled = false;

        List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
        if (packList != null && packagename != null) {
            for (PackageInfo pi : packList) {
                if (packagename.equals(pi.packageName)) {
                    isAppInstalled = true;
                    break;
                }
            }
        }

        return isAppInstalled;
    }


    enum StoreID {
        TECH_GLOBAL_GOOGLE_STORE(101),
        TECH_GLOBAL_AMAZON_STORE(102),
        TECH_GLOBAL_SAMSUNG_STORE(103),
        TECH_GLOBAL_SLIDEME_STORE(104),
        ARCADE_GAMES_STUDIO_GOOGLE_STORE(105),
        GAME_CELL_GOOGLE_STORE(106),
        CLASSY_GAME_GOOGLE_STORE(301),
        BOBO_GAMES(107);


        /**
         * Numeric store code sent to the ad service; the codes are not in declaration order, since
         * CLASSY_GAME_GOOGLE_STORE is 301 while BOBO_GAMES is 107.
         */
        int value;

        StoreID(int _value) {
            value = _value;
        }


    }


}
