package syrenex.support.france.paris.photo.maker.dp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting on the app's worker threads, and a photo on disk. */
final class TestSupport {

    /** Runs the main looper until the condition holds, as the app's worker threads post back. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A colourful bitmap: red on the left half, blue on the right. */
    static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        return photo;
    }

    static void writeJpeg(String path, int width, int height) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo(width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
