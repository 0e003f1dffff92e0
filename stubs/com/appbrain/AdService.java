package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain SDK's ad service: an interstitial "shows" (is logged under the tag
 * AppBrain) only after AppBrain.initApp.
 */
public class AdService {

    public boolean showInterstitial(Context context) {
        if (AppBrain.initialized) {
            Log.i("AppBrain", "interstitial shown");
        }
        return AppBrain.initialized;
    }
}
