package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

/**
 * Stand-in for the StartApp SDK's ad, which is not rebuilt here: an ad "shows" (is logged under
 * the tag StartApp) only when one was loaded and not yet shown; splash and slider show nothing.
 */
public class StartAppAd {

    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean showAd() {
        boolean shown = loaded;
        if (shown) {
            loaded = false;
            Log.i("StartApp", "interstitial shown");
        }
        return shown;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public static void showSlider(Activity activity) {
    }
}
