/*
 * Lets the user crop the image whose file path arrives in the "path" extra, with a fixed aspect
 * ratio and 90-degree rotation. `onCreate` shows a progress bar and starts a background thread
 * that reads the EXIF data and decodes the bitmap for the screen size. That thread then messages a
 * main-thread handler, which either shows the image or closes the screen if decoding gave nothing.
 * The crop button stores its result in the static `DpMakerApp.croppedBitmap` and finishes with
 * `RESULT_OK`, so the caller reads the crop from there. That static field is cleared at start, so
 * an earlier crop cannot be mistaken for a new one.
 */
package syrenex.support.france.paris.photo.maker.dp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.edmodo.cropper.CropImageView;

import syrenex.digital.india.photo.maker.dp.util.ImageUtils;

@SuppressLint("HandlerLeak")
public class CropAcitivity extends Activity {
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;
    /**
     * The aspect-ratio values are saved and restored across configuration changes through the
     * bundle keys above.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private ProgressBar progress;
    private CropImageView cropImageView;
    private ExifInterface exifInterface;
    private Bitmap btm;
    private Thread mThread;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * `handleMessage` runs on the UI thread and may touch views.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null bitmap means the decode thread failed.
            if (btm == null) {
                finish();
            } else {
                progress.setVisibility(View.GONE);
                cropImageView.setVisibility(View.VISIBLE);
                // Passing the EXIF data lets the crop view take the stored orientation into
                // account.
                cropImageView.setImageBitmap(btm, exifInterface);
            }
        }

    };

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(ASPECT_RATIO_X, mAspectRatioX);
        bundle.putInt(ASPECT_RATIO_Y, mAspectRatioY);
        if (btm == null) {
            btm = bundle.getParcelable("bitmap");
            if (btm != null) {
                if (exifInterface != null) {
                    cropImageView.setImageBitmap(btm, exifInterface);
                } else {
                    cropImageView.setImageBitmap(btm);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        mAspectRatioX = bundle.getInt(ASPECT_RATIO_X);
        mAspectRatioY = bundle.getInt(ASPECT_RATIO_Y);
        btm = bundle.getParcelable("bitmap");
    }

    public void onBack(View v) {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any earlier crop, so the static field holds a bitmap only after this screen crops
        // successfully.
        DpMakerApp.croppedBitmap = null;
        setContentView(R.layout.activity_crop);
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        cropImageView = findViewById(R.id.CropImageView);
        // Locks the crop window to a fixed aspect ratio.
        cropImageView.setFixedAspectRatio(true);
        findViewById(R.id.Button_rotate_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
            }
        });

        findViewById(R.id.Button_rotate_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(-ROTATE_NINETY_DEGREES);
            }
        });
        Button cropButton = findViewById(R.id.Button_crop);
        cropButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // A null crop or an exception leaves the activity open, so the user can try
                    // again.
                    DpMakerApp.croppedBitmap = cropImageView.getCroppedImage();
                    if (DpMakerApp.croppedBitmap != null) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Decode the image off the UI thread, then hand it to the handler
        mThread = new Thread() {
            @Override
            public void run() {
                try {
                    String path = getIntent().getExtras().getString("path");
                    // The screen width and height are passed as the target size for the decode.
                    int width = getResources().getDisplayMetrics().widthPixels;
                    int height = getResources().getDisplayMetrics().heightPixels;
                    exifInterface = new ExifInterface(path);
                    btm = ImageUtils.decodeSampledBitmapFromPath(path, width, height);
                } catch (Exception e) {
                    // A missing "path" extra or a failed decode leaves btm null, so the handler
                    // closes the screen instead of leaving the progress bar spinning.

                }
                // The message is sent whether or not decoding succeeded; the handler ignores its
                // code and checks only `btm`.
                mHandle.sendEmptyMessage(100);

            }
        };
        mThread.start();
    }

    @Override
    protected void onDestroy() {

        try {
            // Interrupts a decode thread that is still running when the screen is destroyed.
            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
