/*
 * Keeps one process-wide instance that alternates interstitial ads between AppBrain and StartApp.
 * `init` or `getInstance` creates it, and `getInstance` falls back to `DpMakerApp._appContext`
 * when `init` was never called. The `value` counter picks the network: an even count tries
 * AppBrain, an odd count tries StartApp. The counter only advances when an ad was actually shown,
 * so a network that failed is tried again on the next call.
 */
package syrenex.digital.india.photo.maker.dp.util;

import android.content.Context;

import com.appbrain.AppBrain;
import com.startapp.android.publish.StartAppAd;

import java.util.Random;

import syrenex.support.france.paris.photo.maker.dp.DpMakerApp;

public class AdManager {

    private static AdManager _instance;
    private StartAppAd startAppAd;
    private Context mContext;
    /**
     * Count of ads shown so far; its parity chooses which network goes next.
     */
    private int value = 0;

    private AdManager(Context context) {
        this.mContext = context;
        this.startAppAd = new StartAppAd(context);
        // Preloads an ad so that the first `showAd` call has one ready.
        this.startAppAd.loadAd();
    }

    public static void init(Context context) {
        if (_instance == null) {
            _instance = new AdManager(context);
        }
    }

    public static AdManager getInstance() {
        if (_instance == null) {
            _instance = new AdManager(DpMakerApp._appContext);
        } else {
            // Rebuilds and preloads the StartApp ad if the field is null, using the application
            // context.
            if (_instance.startAppAd == null) {
                _instance.startAppAd = new StartAppAd(DpMakerApp._appContext);
                _instance.startAppAd.loadAd();
            }
        }
        return _instance;
    }

    public void showMoreApps() {
        boolean showd;
        if (value % 2 == 0) {
            //show appbrain first
            showd = showAppBrainApps();
        } else {
            //show startapp first
            showd = showStartAppAd();
        }
        if (showd) {
            value = value + 1;
        }
    }

    public boolean shouldShowMoreApps() {
        boolean showd = true;
        // `nextInt(3)` yields 0, 1 or 2, and only 2 passes, so about one call in three tries an
        // ad.
        if (new Random().nextInt(3) > 1) {
            if (value % 2 == 0) {
                //show appbrain first
                showd = showAppBrainApps();
            } else {
                //show startapp first
                showd = showStartAppAd();
            }
            if (showd) {
                value = value + 1;
            }
        }
        // Returns true when no ad was attempted; it returns false only when an attempt failed.
        return showd;
    }

    private boolean showAppBrainApps() {
        boolean result = false;
        if (mContext != null) {
            try {
                // Any exception leaves `result` false, so the counter stays put and AppBrain is
                // tried again next time.
                result = AppBrain.getAds().showInterstitial(mContext);
            } catch (Exception r) {
            }
        }
        return result;
    }

    private boolean showStartAppAd() {
        boolean result = false;
        if (startAppAd != null) {
            try {
                result = startAppAd.showAd();
                if (result) {
                    // After a successful show, loads the next ad so that a later call has one
                    // ready.
                    startAppAd.loadAd();
                }
            } catch (Throwable e) {
                result = false;
            }
        }
        return result;
    }
}
