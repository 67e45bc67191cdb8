/*
 * Tests ExifOrientationCorrector with JPEG files whose EXIF Orientation is written after saving.
 * marked draws a 40x30 picture with a white top-left pixel, and jpeg saves it with a chosen tag.
 * corrected passes the original bitmap plus the file's Uri to the corrector, and assertTurned
 * checks where the white pixel landed. marked and jpeg are public static so MainActivityTest
 * builds its picture the same way.
 */
package com.talteno.buildingphotoframestudio.view.exif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifOrientationCorrectorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A black 40x30 picture with one white pixel at its top left corner. */
    public static Bitmap marked() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(0, 0, Color.WHITE);
        return bitmap;
    }

    /** Saves the bitmap to the file as a JPEG, with the EXIF Orientation tag unless it is null. */
    public static Uri jpeg(File file, Bitmap bitmap, String orientation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        if (orientation != null) {
            // ExifInterface rewrites the saved file in place. A null orientation skips this, so
            // the file gets no Orientation tag, which the no-orientation test relies on.
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return Uri.fromFile(file);
    }

    private Bitmap corrected(Bitmap original, String orientation) throws IOException {
        Uri uri = jpeg(folder.newFile(), original, orientation);
        // The corrector gets the in-memory original rather than a decode of the JPEG, so the
        // pixels assertTurned checks start as exact black and white.
        return ExifOrientationCorrector.correctOrientation(original, RuntimeEnvironment.getApplication(), uri);
    }

    private static void assertTurned(Bitmap turned, int width, int height, int markX, int markY) {
        assertEquals(width, turned.getWidth());
        assertEquals(height, turned.getHeight());
        assertEquals(Color.WHITE, turned.getPixel(markX, markY));
        // Checking the opposite corner as well shows which way the picture turned, not only its
        // size.
        assertEquals(Color.BLACK, turned.getPixel(width - 1 - markX, height - 1 - markY));
    }

    @Test
    public void orientation6TurnsClockwise() throws IOException {
        // Orientation 6 makes the 40x30 picture 30x40 and moves the white pixel to (29, 0); the
        // opposite corner (0, 39) must be black.
        assertTurned(corrected(marked(), "6"), 30, 40, 29, 0);
    }

    @Test
    public void orientation3TurnsHalfway() throws IOException {
        assertTurned(corrected(marked(), "3"), 40, 30, 39, 29);
    }

    @Test
    public void orientation8TurnsCounterClockwise() throws IOException {
        assertTurned(corrected(marked(), "8"), 30, 40, 0, 39);
    }

    @Test
    public void noOrientationGivesBackTheSameBitmap() throws IOException {
        Bitmap original = marked();
        // assertSame needs the very same object back, not an equal copy, when the file has no
        // Orientation tag.
        assertSame(original, corrected(original, null));
    }

    @Test
    public void closesThePicturesStream() throws IOException {
        final boolean[] closed = {false};
        Uri uri = Uri.parse("content://pictures/1");
        // The stream is registered on the shadow resolver under a content Uri, so it can only be
        // reached through the ContentResolver. The overridden close records whether the stream was
        // released.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                new FileInputStream(jpeg(folder.newFile(), marked(), "6").getPath()) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                });
        ExifOrientationCorrector.correctOrientation(marked(), RuntimeEnvironment.getApplication(), uri);
        assertTrue(closed[0]);
    }
}
