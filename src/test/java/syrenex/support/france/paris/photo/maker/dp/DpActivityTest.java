/*
 * Drives DpActivity under Robolectric from a photo placed in DpMakerApp.croppedBitmap. It covers
 * the grey preview, the overlay strip, saving under SupportFrance on external storage, and the
 * share, set-as, WhatsApp and rate actions. Saving and the starts that follow it complete later,
 * so tests poll through TestSupport.waitFor, which idles the main looper, before reading toasts or
 * started intents. Each test uses the activity built in the @Before method, except one that first
 * moves external storage and builds its own.
 */
package syrenex.support.france.paris.photo.maker.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DpActivityTest {

    private DpActivity dp;

    @Before
    public void openWithACroppedPhoto() {
        // This is set before setupActivity because the screen takes its photo from this static:
        // 200 by 200, with a red left half and a blue right half.
        DpMakerApp.croppedBitmap = TestSupport.photo(200, 200);
        dp = Robolectric.setupActivity(DpActivity.class);
    }

    private Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found. Each call consumes the
        // next started intent, so calls must follow the order of the starts.
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(dp).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String savedFolder() {
        // This is read at call time, so it follows any change the test makes to the external
        // storage directory.
        return Environment.getExternalStorageDirectory() + "/SupportFrance/";
    }

    private static void assertSaved(Uri file) {
        // A saved file must lie under that folder and must not be empty.
        assertTrue(file.getPath().startsWith(savedFolder()));
        assertTrue(new java.io.File(file.getPath()).length() > 0);
    }

    @Test
    public void photoIsGreyAndAThumbPutsItsOverlayOver() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) dp.findViewById(R.id.image)).getDrawable()).getBitmap();
        // x 10 lies in the red half and x 190 in the blue half. Equal red and blue channels show
        // the preview is grey, and the two halves still differ in shade.
        int red = shown.getPixel(10, 100);
        assertEquals(Color.red(red), Color.blue(red));
        assertNotEquals(Color.red(red), Color.red(shown.getPixel(190, 100)));

        ViewGroup strip = (ViewGroup) dp.findViewById(R.id.linear_tool_parent);
        // There are ten thumbs. Clicking the one at index 4 must put drawable r1 in the overlay
        // and select that thumb, while index 0 is not selected.
        assertEquals(10, strip.getChildCount());
        strip.getChildAt(4).performClick();
        ImageView overlay = (ImageView) dp.findViewById(R.id.imageOverlay);
        // Constant states are compared because each getDrawable call returns a new Drawable that
        // shares one state.
        assertSame(dp.getDrawable(R.drawable.r1).getConstantState(), overlay.getDrawable().getConstantState());
        assertTrue(strip.getChildAt(4).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());

        strip.getChildAt(9).performClick();
        // The last child shows more apps: exactly one show across AppBrain and StartApp.
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size() + ShadowLog.getLogsForTag("StartApp").size());
    }

    @Test
    public void saveWritesPhotoUnderOverlayOnceForTheSameOverlay() throws Exception {
        // The save finishes later, so the wait ends at its toast. The text after the "File Saved
        // to " prefix is the saved path.
        dp.onSaveClick(null);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        String path = ShadowToast.getTextOfLatestToast().substring("File Saved to ".length());
        assertTrue(path.startsWith(savedFolder()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture is as wide as the relImage view.
        assertEquals(dp.findViewById(R.id.relImage).getWidth(), saved.getWidth());
        // The first thumb's overlay (red) tints the grey photo.
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.red(pixel) > Color.blue(pixel) + 20);

        dp.onSaveClick(null);
        // A second save with the overlay unchanged reports the earlier path at once, with no new
        // wait.
        assertEquals("File already saved to " + path, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithNoFolderToWriteToEndsTheWaitWithoutAFile() throws Exception {
        // A plain file sits where a folder is needed, and external storage is moved beneath it, so
        // no save folder can be made.
        java.io.File notAFolder = new java.io.File(Environment.getExternalStorageDirectory(), "file");
        notAFolder.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(new java.io.File(notAFolder, "sdcard").toPath());
        dp = Robolectric.setupActivity(DpActivity.class);
        dp.onSaveClick(null);
        // The expected outcome is that the wait dialog closes and no toast is shown.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void recreatedScreenStillShowsThePhoto() {
        // After recreate, the image view must still have a drawable.
        assertNotNull(((ImageView) Robolectric.buildActivity(DpActivity.class).setup().recreate().get()
                .findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void shareSendsTheSavedFileAndWhatsAppTheSameFile() throws Exception {
        dp.onShareClick(null);
        Intent chooser = nextStarted();
        // Share goes through a chooser that wraps an ACTION_SEND whose stream is the saved file.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertSaved(file);

        dp.onWhatsAppClick(null);
        Intent whatsApp = nextStarted();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The WhatsApp share is a direct ACTION_SEND to com.whatsapp carrying the same Uri, so one
        // saved file serves both.
        assertEquals(file, whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsAttachesTheSavedFileAndWhatsAppTheSameFile() throws Exception {
        dp.onSetAsClick(null);
        // Set-as also goes through a chooser, with an ACTION_ATTACH_DATA intent whose data is the
        // saved file.
        Intent setAs = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertSaved(setAs.getData());

        dp.onSetAsWhatsAppClick(null);
        Intent whatsApp = nextStarted();
        assertEquals(Intent.ACTION_ATTACH_DATA, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(setAs.getData(), whatsApp.getData());
    }

    @Test
    public void withoutWhatsAppAToastSaysSo() throws Exception {
        // With activity checks on, a start that nothing resolves throws ActivityNotFoundException,
        // which ActionUtils.start turns into this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dp.onWhatsAppClick(null);
        TestSupport.waitFor(() -> "WhatsApp is not installed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateOpensTheStorePageAndTheWebPageWhenNoStoreApp() throws Exception {
        String details = "details?id=" + dp.getPackageName();
        dp.onRateApp(null);
        // Activity checks are off by default, so the market: link starts.
        assertEquals("market://" + details, nextStarted().getData().toString());

        // With checks on, the market: start fails and rate's catch starts the web link. That link
        // resolves only because a browser is registered for exactly this intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(dp.getPackageManager()).addResolveInfoForIntent(web, browser);
        dp.onRateApp(null);
        assertEquals(web.getData(), nextStarted().getData());
    }
}
