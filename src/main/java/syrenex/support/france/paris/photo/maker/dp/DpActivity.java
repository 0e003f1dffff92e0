/*
 * Shows the cropped photo in grayscale under an overlay picked from a top bar, then saves the
 * combined preview as a PNG to share it, set it as a picture or just keep it. TopBar reports
 * positions to onSelected, which either swaps the overlay and records lastPos or opens the
 * other-apps screen. Each action button reuses finalSavedPath while savePos still equals lastPos.
 * Otherwise onSave captures the preview, SaveThread writes it through getSavedPath, and the
 * button's listener, back on the UI thread, stores the path and position before acting. A click
 * while SaveThread is alive starts nothing.
 */
package syrenex.support.france.paris.photo.maker.dp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import syrenex.digital.india.photo.maker.dp.util.ActionUtils;
import syrenex.digital.india.photo.maker.dp.util.AlertUtils;
import syrenex.digital.india.photo.maker.dp.util.ImageUtils;
import syrenex.digital.india.photo.maker.dp.util.TopBar;

public class DpActivity extends Activity implements TopBar.ISelectListener {
	/**
	 * Saves go straight into this folder; HomeActivity's temp folder for camera shots sits inside
	 * it.
	 */
	private final String DOWNLOAD_IMAGE_PATH = Environment
			.getExternalStorageDirectory() + "/SupportFrance";
	private TopBar menu;
	private RelativeLayout mMainPreview;
	private ImageView image;
	private ImageView imageOverlay;
	/**
	 * Indexed by TopBar position 0 to 8; the order here, not the names, decides what each position
	 * shows, so position 3 shows overlay_5.
	 */
	private final int[] mOverlayList = {R.drawable.overlay_2,
			R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5,
			R.drawable.r1, R.drawable.r2, R.drawable.r3, R.drawable.overlay_1,
			R.drawable.overlay_0 };
	private ActionUtils _action;
	private String finalSavedPath = null;
	private SaveThread mThread;
	/**
	 * The preview as captured on the UI thread for the save in progress.
	 */
	private Bitmap finalBitmap;
	/**
	 * savePos starts at -1, a value no overlay position can take, so it matches lastPos only after
	 * a save has completed.
	 */
	private int lastPos = 0;
	private int savePos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dp);
		image = findViewById(R.id.image);
		imageOverlay = findViewById(R.id.imageOverlay);
		mMainPreview = findViewById(R.id.relImage);
		menu = new TopBar(this);
		menu.setSelectListener(this);
		_action = new ActionUtils(this);
		// The image view keeps no bitmap over a recreation, so the cropped bitmap is applied again.
		this.setImage(DpMakerApp.croppedBitmap);

	}

	@Override
	public void onSelected(int position) {
		// The array has nine entries, so 9 is the first position past it; any such position opens
		// the other-apps screen instead of indexing the array.
		if (position < 9) {
			this.lastPos = position;
			imageOverlay.setImageResource(mOverlayList[position]);
		} else
			_action.showOurApps();

	}

	private void setImage(Bitmap photo) {
		Bitmap gray = ImageUtils.toGrayscale(photo);
		if (gray != null)
			image.setImageBitmap(gray);
	}

	private interface ISaveListener {
		public void onSaveDone(String path);
	}

	private void onSave(final ISaveListener save) {
		// A click during a running save does nothing, and its listener is never called.
		if (mThread == null || !mThread.isAlive()) {
			// The preview is captured here on the UI thread; the worker thread only writes it.
			// Turning the cache off releases it, so the next save captures the overlay shown at
			// that time.
			mMainPreview.setDrawingCacheEnabled(true);
			// The copy is an immutable ARGB_8888 bitmap of its own, so it outlives the cache
			// released on the next line.
			finalBitmap = mMainPreview.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			mMainPreview.setDrawingCacheEnabled(false);
			final ProgressDialog mDialog = new ProgressDialog(this);
			mDialog.setMessage("Saving image, Please wait ...");
			mDialog.setCancelable(false);
			mDialog.setIndeterminate(true);
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mDialog.show();
				}

			});
			mThread = new SaveThread(save, mDialog);
			mThread.start();
		}
	}

	private class SaveThread extends Thread {
		private final ISaveListener saveListener;
		private ProgressDialog dialog;

		SaveThread(ISaveListener save, ProgressDialog dialog) {
			this.saveListener = save;
			this.dialog = dialog;
		}

		@Override
		public void run() {
			// Writing runs on this worker thread; the dialog, listener and media scan run back on
			// the UI thread.
			final String path = getSavedPath();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (dialog != null)
						dialog.dismiss();
					dialog = null;
					// The listener gets null when writing failed; every listener here then does
					// nothing, so a failed save shows no message.
					saveListener.onSaveDone(path);
					// Scanning only a written file lets the gallery list the new PNG.
					if (path != null)
						ImageUtils.scanMedia(path, DpActivity.this);
				}
			});
		}
	}

	/**
	 * Writes the captured preview, photo plus overlay, as PNG. Returns null when no output file
	 * could be made or written.
	 */
	public String getSavedPath() {
		// No folder means no file, and the method returns null without touching the bitmap.
		File pictureFile = getOutputMediaFile();
		if (pictureFile == null)
			return null;
		try {
			final FileOutputStream out = new FileOutputStream(pictureFile);
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (final FileNotFoundException e) {
			Log.d("In Saving File", "" + e);
			// A failed open or write also ends in null, so callers see one failure value for every
			// case.
			pictureFile = null;
		} catch (final IOException e) {
			Log.d("In Saving File", "" + e);
			pictureFile = null;
		}
		return pictureFile != null ? pictureFile.getAbsolutePath() : null;
	}

	private File getOutputMediaFile() {

		final File mediaStorageDir = new File(DOWNLOAD_IMAGE_PATH);

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// The stamp has second resolution, so two saves in the same second get the same name and
		// the later write replaces the earlier file.
		return new File(mediaStorageDir.getPath() + File.separator
				+ "DIDP_" + timeStamp + ".png");
	}

	public void onShareClick(View v) {
		// A different overlay since the last save makes the stored file stale: saving at position
		// 2 sets savePos to 2, then choosing position 5 makes lastPos 5, so this clears the path
		// and the click saves again.
		if (lastPos != savePos)
			finalSavedPath = null;
		if (finalSavedPath != null)
			_action.onSharePicture(finalSavedPath, false);
		else {
			// After a successful save the path and position are stored before sharing, so a second
			// click with the same overlay shares the same file without writing.
			onSave(new ISaveListener() {

				@Override
				public void onSaveDone(String path) {
					if (path != null) {
						finalSavedPath = path;
						savePos = lastPos;
						Toast.makeText(DpActivity.this,
								"File saved and ready to share using",
								Toast.LENGTH_SHORT).show();
						_action.onSharePicture(finalSavedPath, false);
					}

				}
			});
		}

	}

	/**
	 * Same reuse-or-save flow as onShareClick, with true as onSharePicture's second argument.
	 */
	public void onWhatsAppClick(View v) {
		if (lastPos != savePos)
			finalSavedPath = null;
		if (finalSavedPath != null)
			_action.onSharePicture(finalSavedPath, true);
		else {
			onSave(new ISaveListener() {

				@Override
				public void onSaveDone(String path) {
					if (path != null) {
						finalSavedPath = path;
						savePos = lastPos;
						Toast.makeText(DpActivity.this,
								"File saved and ready to share via whatsapp",
								Toast.LENGTH_SHORT).show();
						_action.onSharePicture(finalSavedPath, true);
					}

				}
			});
		}
	}

	/**
	 * Same flow, ending in ActionUtils.setAs with false.
	 */
	public void onSetAsClick(View v) {
		if (lastPos != savePos)
			finalSavedPath = null;
		if (finalSavedPath != null)
			_action.setAs(finalSavedPath, false);
		else {
			onSave(new ISaveListener() {

				@Override
				public void onSaveDone(String path) {
					if (path != null) {
						savePos = lastPos;
						finalSavedPath = path;
						Toast.makeText(DpActivity.this,
								"File saved and ready to set As using",
								Toast.LENGTH_SHORT).show();
						_action.setAs(finalSavedPath, false);
					}
				}
			});
		}

	}

	/**
	 * Same flow, ending in ActionUtils.setAs with true.
	 */
	public void onSetAsWhatsAppClick(View v) {
		if (lastPos != savePos)
			finalSavedPath = null;
		if (finalSavedPath != null)
			_action.setAs(finalSavedPath, true);
		else {
			onSave(new ISaveListener() {

				@Override
				public void onSaveDone(String path) {
					if (path != null) {
						savePos = lastPos;
						finalSavedPath = path;
						Toast.makeText(DpActivity.this,
								"File saved and ready to set As whatsapp Wallapaper",
								Toast.LENGTH_SHORT).show();
						_action.setAs(finalSavedPath, true);
					}
				}
			});
		}

	}

	/**
	 * With a matching stored file this only reports its path; otherwise it saves, reports, and
	 * offers a tell-a-friend dialog whose button shares the new file with false.
	 */
	public void onSaveClick(View v) {
		if (lastPos != savePos)
			finalSavedPath = null;
		if (finalSavedPath != null)
			Toast.makeText(DpActivity.this,
					"File already saved to " + finalSavedPath,
					Toast.LENGTH_SHORT).show();
		else {
			onSave(new ISaveListener() {

				@Override
				public void onSaveDone(String path) {
					if (path != null) {
						savePos = lastPos;
						finalSavedPath = path;
						Toast.makeText(DpActivity.this,
								"File Saved to " + path, Toast.LENGTH_SHORT)
								.show();
						AlertUtils.showTellFriend(DpActivity.this,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										_action.onSharePicture(finalSavedPath,
												false);

									}
								});
					}
				}
			});
		}

	}

	public void onRateApp(View v) {
		this._action.rate();
	}
}
