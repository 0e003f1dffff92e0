/*
 * Checks the sample size that decodeSampledBitmapFromPath picks, and its null result for a file
 * that is not an image.
 */
package syrenex.digital.india.photo.maker.dp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodesAtTheLargestSampleThatKeepsTheRequestedSize() throws Exception {
        File photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // For a 400 by 400 image asked at 150, sample 2 gives 200, which is still at least 150.
        // Sample 4 would give 100, so the loop stops at 2 and the width is 200.
        assertEquals(200, ImageUtils.decodeSampledBitmapFromPath(photo.getPath(), 150, 150).getWidth());
        // An empty text file gives no image size, so the sample stays 1 and the decode returns
        // null.
        assertNull(ImageUtils.decodeSampledBitmapFromPath(folder.newFile("notes.txt").getPath(), 150, 150));
    }
}
