/*
 * Gets a photo from the camera or a document picker, hands its file path to the crop screen, and
 * opens DpActivity once a crop leaves a bitmap in DpMakerApp.croppedBitmap. Each step returns
 * through onActivityResult, told apart by the request codes. cameraFileName carries the camera's
 * output path across that round trip and, through the saved state, across recreation. onCreate
 * also starts ads and schedules a daily reminder alarm, and onDestroy empties the camera temp
 * folder. Any result other than RESULT_OK, and a crop that leaves no bitmap, shows the more-apps
 * screen instead.
 */
package syrenex.support.france.paris.photo.maker.dp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import syrenex.digital.india.photo.maker.dp.util.AdManager;
import syrenex.digital.india.photo.maker.dp.util.AlertUtils;
import syrenex.digital.india.photo.maker.dp.util.ImageUtils;
import syrenex.digital.india.photo.maker.dp.util.RealPathUtil;

public class HomeActivity extends Activity {
	private final int CHOICE_AVATAR_FROM_CAMERA = 1;
	private final int CHOICE_AVATAR_FROM_GALLERY = 2;
	private final int CHOICE_AVATAR_CROP = 3;
	private String cameraFileName;
	/**
	 * Camera captures go here, inside the folder DpActivity saves to; its files are deleted in
	 * onDestroy, but not when the screen is only recreated, as on rotation while the camera is
	 * open.
	 */
	private final String DOWNLOAD_IMAGE_PATH_TEMP = Environment
			.getExternalStorageDirectory() + "/SupportFrance/temp";

	/** Create a File for saving an image */
	private File getTempMediaFile() {
		final File mediaStorageDir = new File(DOWNLOAD_IMAGE_PATH_TEMP);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		// Create a media file name
		final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// Camera shots are named like saves, with a second-resolution stamp, but as JPEG with a
		// temp_ prefix.
		return new File(mediaStorageDir.getPath() + File.separator
				+ "temp_" + timeStamp + ".jpg");
	}

	@Override
	protected void onDestroy() {
		try {
			File tempDir = new File(DOWNLOAD_IMAGE_PATH_TEMP);
			if (!isChangingConfigurations() && tempDir.exists() && tempDir.isDirectory()) {
				// Only plain files are deleted; a null listing or any other error lands in the
				// empty catch, so super.onDestroy still runs.
				for (File f : tempDir.listFiles()) {
					if (f != null && f.exists() && f.isFile())
						f.delete();
				}
			}
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID",false);
		SplashConfig conf = SplashConfig.getDefaultSplashConfig();
		conf.setTheme(SplashConfig.Theme.DEEP_BLUE);
		StartAppAd.showSplash(this, savedInstanceState, conf);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Restores the camera path when the screen was recreated while the camera was open.
		if (savedInstanceState != null)
			cameraFileName = savedInstanceState.getString("cameraFileName");

		StartAppAd.showSlider(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setRecurringAlarm();
		AdManager.init(this);
		// Cleared on each create so a bitmap left from an earlier crop can't make a later crop
		// result look successful.
		DpMakerApp.croppedBitmap = null;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraFileName", cameraFileName);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		AlertUtils.launchedApp(this);

	}

	public void onGalleryClick(View v) {
		// Both buttons do nothing when AlertUtils.checkStorageState returns false.
		if (AlertUtils.checkStorageState(this))
			choiceAvatarFromGallery();
	}

	public void onTakePicture(View v) {
		if (AlertUtils.checkStorageState(this))
			choiceAvatarFromCamera();
	}

	@Override
	public void onBackPressed() {
		AlertUtils.exitApp(this);
	}

	public void choiceAvatarFromCamera() {
		try {
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Kept in a field, and in the saved state, because onActivityResult needs the path the
			// camera wrote to.
			cameraFileName = getTempMediaFile().getAbsolutePath();
			// EXTRA_OUTPUT makes the camera write the full picture to that file; if
			// getTempMediaFile returned null, the line above throws and the catch closes the
			// screen.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cameraFileName)));
			startActivityForResult(intent, CHOICE_AVATAR_FROM_CAMERA);
		} catch (Exception e) {
			finish();
		}
	}

	public void choiceAvatarFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, CHOICE_AVATAR_FROM_GALLERY);
		} catch (Exception e) {
			finish();
		}
	}

	private void openCropIntent(String filePath) {
		try {
			final Intent intent = new Intent(HomeActivity.this,
					CropAcitivity.class);
			intent.putExtra("path", filePath);
			startActivityForResult(intent, CHOICE_AVATAR_CROP);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CHOICE_AVATAR_CROP) {
				if (DpMakerApp.croppedBitmap != null) {
					setImage();
				} else {
					AdManager.getInstance().showMoreApps();
				}
			} else if (requestCode == CHOICE_AVATAR_FROM_GALLERY) {
				// RealPathUtil turns the picker's result Intent into a file path for the crop
				// screen.
				final String path = RealPathUtil.getInstance().getPath(data);
				openCropIntent(path);
			} else if (requestCode == CHOICE_AVATAR_FROM_CAMERA) {
				// Scanning first adds the new capture to the media index before it is cropped.
				ImageUtils.scanMedia(cameraFileName, this);
				openCropIntent(cameraFileName);
			} 
		} else {
			AdManager.getInstance().showMoreApps();
		}
	}

	private void setImage() {
		Intent i = new Intent(this, DpActivity.class);
		// DpActivity sets no result, so on return it reports RESULT_CANCELED and onActivityResult
		// shows the more-apps screen.
		startActivityForResult(i, 200);

	}

	private void setRecurringAlarm() {
		Date dat = new Date();// initializes to now
		Calendar cal_alarm = Calendar.getInstance();
		Calendar cal_now = Calendar.getInstance();
		cal_now.setTime(dat);
		cal_alarm.setTime(dat);
		cal_alarm.set(Calendar.HOUR_OF_DAY, 9);
		cal_alarm.set(Calendar.MINUTE, 0);
		cal_alarm.set(Calendar.SECOND, 0);
		// At 10:15 the 9:00 time today is already past, so the first alarm moves to 9:00 tomorrow;
		// at 8:00 it stays today.
		if (cal_alarm.before(cal_now)) {
			// if its in the past increment
			cal_alarm.add(Calendar.DATE, 1);
		}
		Intent alarmIntent = new Intent(this, MyReceiver.class);
		PendingIntent recurringDownload = PendingIntent.getBroadcast(this, 0,
				alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Cancelling the matching PendingIntent first, along with FLAG_CANCEL_CURRENT, leaves one
		// repeating alarm however often the screen is created.
		alarms.cancel(recurringDownload);
		// Inexact repeating lets the system shift the daily delivery around 9:00 to batch
		// wake-ups.
		alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				cal_alarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				recurringDownload);
	}
}
