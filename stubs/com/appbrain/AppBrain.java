package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK, which is not rebuilt here: it keeps only whether initApp ran,
 * and shows no real ad.
 */
public class AppBrain {

    static boolean initialized;

    public static void initApp(Context context) {
        initialized = true;
    }

    public static AdService getAds() {
        return new AdService();
    }
}
