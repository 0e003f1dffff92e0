/*
 * Drives HomeActivity through launch counting and the daily reminder alarm, picking from the
 * gallery or taking a picture, and the storage, cancel and back cases. Gallery picks resolve
 * through MediaProvider, registered under the media authority. Its answers encode what it was
 * asked, so a returned path shows which Uri and id reached it. The camera test runs CropAcitivity
 * on the very intent home started and feeds its result back, checking the whole chain from shot to
 * DpActivity.
 */
package syrenex.support.france.paris.photo.maker.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The host's media provider: a row's DATA is made from the Uri and the id asked for. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // It returns one row in the asked projection: "/pictures", then the Uri path, then "/"
            // and the first argument when there is one, then ".jpg". A content Uri ending media/7
            // with no arguments gives /pictures/external/images/media/7.jpg. A documents Uri
            // becomes a query on the images table with argument 42, giving
            // /pictures/external/images/media/42.jpg.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/pictures" + uri.getPath() + (args == null ? "" : "/" + args[0]) + ".jpg"});
            return cursor;
        }

        /**
         * The other operations return neutral values; only query yields rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ActivityController<HomeActivity> mountedHome() {
        // Storage is marked mounted before setup, since the gallery and camera open nothing
        // otherwise, as withoutStorageNothingOpens shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Picks from the gallery and returns the path that the crop screen is opened with. */
    private String pathCropped(Uri picked) {
        // It is registered under MediaStore.AUTHORITY so that the content resolver's queries for
        // media Uris reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        HomeActivity home = mountedHome().get();
        home.onGalleryClick(null);
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The pick comes back as a gallery result whose data is the picked Uri. Home must then
        // start CropAcitivity with the resolved path in the extra "path".
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropAcitivity.class.getName(), crop.getComponent().getClassName());
        return crop.getStringExtra("path");
    }

    @Test
    public void launchIsCountedForTheRateDialogAndSetsTheDailyReminder() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The first launch stores a count of 1 under the key lauchCount in the rating preferences.
        assertEquals(1, home.getSharedPreferences("rating", 0).getInt("lauchCount", 0));
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // The reminder alarm must fire at hour 9, repeat daily and target MyReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(MyReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Robolectric.setupActivity(HomeActivity.class);
        // The second launch shows no dialog. The third shows the "Welcome back " one, trailing
        // space included.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.setupActivity(HomeActivity.class);
        assertEquals("Welcome back ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void galleryPickOpensTheCropScreenWithThePicturesPath() {
        assertEquals("/pictures/external/images/media/7.jpg",
                pathCropped(Uri.parse("content://media/external/images/media/7")));
        // A file: Uri gives its own path without any query.
        assertEquals("/sdcard/DCIM/a.jpg", pathCropped(Uri.parse("file:///sdcard/DCIM/a.jpg")));
    }

    @Test
    public void galleryDocumentUriIsLookedUpByItsImageId() {
        // %3A is the colon of the document id image:42, so the query gets the id 42 against the
        // images table.
        assertEquals("/pictures/external/images/media/42.jpg", pathCropped(
                Uri.parse("content://com.android.providers.media.documents/document/image%3A42")));
    }

    @Test
    public void pictureTakenIsCroppedAndOpensTheDpScreen() throws Exception {
        ActivityController<HomeActivity> controller = mountedHome();
        HomeActivity home = controller.get();
        home.onTakePicture(null);
        Intent camera = shadowOf(home).getNextStartedActivity();
        // The camera is told to write under SupportFrance/temp/ on external storage. The test then
        // writes a 400 by 300 JPEG there in the camera's place.
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertTrue(shot.startsWith(Environment.getExternalStorageDirectory() + "/SupportFrance/temp/"));
        TestSupport.writeJpeg(shot, 400, 300);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        // The shot goes to the media scanner, and the crop screen is started with its path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shot));
        Intent cropIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(shot, cropIntent.getStringExtra("path"));

        CropAcitivity crop = Robolectric.buildActivity(CropAcitivity.class, cropIntent).setup().get();
        CropImageView cropView = (CropImageView) crop.findViewById(R.id.CropImageView);
        // The crop view becomes visible once the image has loaded, so the test waits before using
        // it.
        TestSupport.waitFor(() -> cropView.getVisibility() == View.VISIBLE);
        ImageView shown = (ImageView) cropView.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        crop.findViewById(R.id.Button_rotate_right).performClick();
        // Rotating right turns 400 by 300 into 300 by 400, so the height is 400. Rotating left
        // brings the height back to 300.
        assertEquals(400, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        crop.findViewById(R.id.Button_rotate_left).performClick();
        assertEquals(300, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        // Cropping needs the view laid out, so the test waits for a nonzero width.
        TestSupport.waitFor(() -> cropView.getWidth() > 0);
        crop.findViewById(R.id.Button_crop).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop ends with RESULT_OK and leaves a square DpMakerApp.croppedBitmap.
        assertEquals(DpMakerApp.croppedBitmap.getWidth(), DpMakerApp.croppedBitmap.getHeight());

        // The crop result sends home on to DpActivity.
        shadowOf(home).receiveResult(cropIntent, Activity.RESULT_OK, null);
        assertEquals(DpActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        // Destroying home deletes the temporary shot.
        assertFalse(new File(shot).exists());
    }

    @Test
    public void pictureTakenWhileTheHomeScreenIsRecreatedStillGoesToCrop() throws Exception {
        ActivityController<HomeActivity> controller = mountedHome();
        controller.get().onTakePicture(null);
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        TestSupport.writeJpeg(shot, 40, 30);
        // Home is recreated between starting the camera and receiving its result. It must still
        // know the shot's path and open the crop screen with it, and the file must still exist.
        HomeActivity home = controller.recreate().get();
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(home).getNextStartedActivity().getStringExtra("path"));
        assertTrue(new File(shot).exists());
    }

    @Test
    public void cancelledPickShowsMoreApps() {
        HomeActivity home = mountedHome().get();
        home.onGalleryClick(null);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Cancelling the pick shows more apps once, on either network.
        assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size() + ShadowLog.getLogsForTag("StartApp").size());
    }

    @Test
    public void withoutStorageNothingOpens() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Storage is unmounted only after setup, so this checks that the storage test happens at
        // click time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        home.onGalleryClick(null);
        home.onTakePicture(null);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Neither click starts anything; the "Storage not Mounted" dialog is shown instead.
        assertEquals("Storage not Mounted", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The plain exit dialog exits with its positive button, the rate-or-exit one with its
        // negative.
        boolean rateOrExit = dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE;
        dialog.getButton(rateOrExit ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen button must end with the activity finishing.
        TestSupport.waitFor(home::isFinishing);
    }
}
