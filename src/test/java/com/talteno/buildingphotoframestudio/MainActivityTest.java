/*
 * Robolectric tests of MainActivity, run in native graphics mode so that bitmaps are really
 * decoded and turned. shown reads the ImageView that MainActivity sets as the first child of the
 * content frame; ShowPhoto uses it too. The tests check that a JPEG VIEW intent resolves to
 * MainActivity, that an orientation-6 picture is shown upright, and that a data-less intent shows
 * nothing.
 */
package com.talteno.buildingphotoframestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talteno.buildingphotoframestudio.view.exif.ExifOrientationCorrectorTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The picture that the activity shows, or null when it shows none. */
    static Bitmap shown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The casts assume the first child is an ImageView and any drawable is a BitmapDrawable,
        // which is what setImageBitmap gives. Any other layout throws ClassCastException.
        Drawable drawable = ((ImageView) content.getChildAt(0)).getDrawable();
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void viewingAPictureOpensMainActivity() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///photo.jpg"), "image/jpeg");
        // Depends on the manifest's intent filter. When nothing matches, resolveActivity returns
        // null and this line throws.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void showsThePictureUpright() throws IOException {
        Uri uri = ExifOrientationCorrectorTest.jpeg(folder.newFile("photo.jpg"), ExifOrientationCorrectorTest.marked(), "6");
        Bitmap shown = shown(Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get());
        // Orientation 6 turns the 40x30 marked picture a quarter turn, so the bitmap shown is 30
        // wide and 40 high.
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void showsNothingWithoutAPicture() {
        assertNull(shown(Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get()));
    }
}
