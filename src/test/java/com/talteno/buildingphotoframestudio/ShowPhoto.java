/*
 * Runs MainActivity on the file named by the photo property and writes what it shows to the out
 * property's path. It reads the displayed bitmap through MainActivityTest.shown, so both agree on
 * where the ImageView sits.
 */
package com.talteno.buildingphotoframestudio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The Android host's part of the app's start, run by hand and left out of plain test runs:
 * mvn -q test -Dtest=ShowPhoto -Dphoto=in.jpg -Dout=shown.png
 * opens MainActivity on the picture as a phone would, prints the size of what it shows and saves that as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPhoto {

    @Test
    public void show() throws IOException {
        // Without -Dphoto, getProperty returns null and new File throws before the activity is
        // built.
        Uri uri = Uri.fromFile(new File(System.getProperty("photo")));
        Bitmap shown = MainActivityTest.shown(Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get());
        // A null here means MainActivity got no picture: the file was unreadable or did not
        // decode.
        if (shown == null) {
            System.out.println("No picture shown");
            return;
        }
        System.out.println("Shown: " + shown.getWidth() + "x" + shown.getHeight());
        try (FileOutputStream out = new FileOutputStream(System.getProperty("out"))) {
            // PNG is lossless and ignores the quality of 100, so the saved file keeps the shown
            // pixels exactly.
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
