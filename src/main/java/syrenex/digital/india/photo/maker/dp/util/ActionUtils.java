package syrenex.digital.india.photo.maker.dp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * The DP screen's actions on the saved picture: share, set as, rate, and our other apps.
 */
public class ActionUtils {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";
    private Activity mActivity;

    public ActionUtils(Activity activity) {
        this.mActivity = activity;
    }

    public void onSharePicture(String path, boolean whatsApp) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        start(intent, whatsApp, "Share picture using");
    }

    public void setAs(String path, boolean whatsApp) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("mimeType", "image/*");
        start(intent, whatsApp, "Set picture as");
    }

    /**
     * Opens the app's store page: the market: link first, the web link when that fails.
     */
    public void rate() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        }
    }

    public void showOurApps() {
        AdManager.getInstance().showMoreApps();
    }

    /**
     * Aims the intent at WhatsApp, or else offers it through a chooser; says so when no app takes
     * it.
     */
    private void start(Intent intent, boolean whatsApp, String title) {
        try {
            if (whatsApp) {
                intent.setPackage(WHATSAPP_PACKAGE);
                mActivity.startActivity(intent);
            } else {
                mActivity.startActivity(Intent.createChooser(intent, title));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, whatsApp ? "WhatsApp is not installed" : "No app can do this",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
