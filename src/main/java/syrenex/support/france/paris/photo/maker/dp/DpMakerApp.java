/*
 * Holds process-wide statics: the application context, and croppedBitmap, which HomeActivity
 * clears and checks and DpActivity reads. onCreate fills the context and initialises AppBrain and
 * RealPathUtil before any activity starts.
 */
package syrenex.support.france.paris.photo.maker.dp;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.appbrain.AppBrain;

import syrenex.digital.india.photo.maker.dp.util.RealPathUtil;

public class DpMakerApp extends Application {

    public static Context _appContext;
    public static Bitmap croppedBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        _appContext = getApplicationContext();
        AppBrain.initApp(_appContext);
        RealPathUtil.init(_appContext);
    }
}
