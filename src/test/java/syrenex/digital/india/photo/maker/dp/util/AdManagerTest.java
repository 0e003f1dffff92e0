/*
 * Checks how AdManager splits its more-apps shows between AppBrain and StartApp. It counts shows
 * by the log lines that AdService.showInterstitial and StartAppAd.showAd write under those tags.
 * Each scenario rebuilds the singleton with a chosen context.
 */
package syrenex.digital.india.photo.maker.dp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Clearing _instance by reflection first means getInstance afterwards returns what this init
     * built, with this context.
     */
    private static AdManager fresh(Context context) throws Exception {
        Field instance = AdManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager.init(context);
        return AdManager.getInstance();
    }

    private static void assertShown(int appBrain, int startApp) {
        // The counts are totals since the test began, not counts per call.
        assertEquals(appBrain, ShadowLog.getLogsForTag("AppBrain").size());
        assertEquals(startApp, ShadowLog.getLogsForTag("StartApp").size());
    }

    @Test
    public void moreAppsAlternateNetworksAndRetryTheOneThatFailed() throws Exception {
        AdManager ads = fresh(RuntimeEnvironment.getApplication());
        ads.showMoreApps();
        ads.showMoreApps();
        ads.showMoreApps();
        // Three calls on a manager with the application context must give two AppBrain shows and
        // one StartApp show in all.
        assertShown(2, 1);

        // Without a context AppBrain cannot show, so StartApp is not tried instead.
        ads = fresh(null);
        ads.showMoreApps();
        ads.showMoreApps();
        assertShown(2, 1);
    }
}
