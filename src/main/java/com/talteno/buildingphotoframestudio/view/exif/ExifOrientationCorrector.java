/*
 * Reads the EXIF orientation of the image behind a content URI and returns the already decoded
 * bitmap rotated upright by 90, 180 or 270 degrees, or the same instance when no rotation applies.
 */
package com.talteno.buildingphotoframestudio.view.exif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class ExifOrientationCorrector {

    public static Bitmap correctOrientation(Bitmap original, Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(inputStream);
        } finally {
            inputStream.close();
        }
        // EXIF orientation tag, defaulting to 1 (normal) when absent
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only the three plain rotations are handled; mirrored or transposed values and the normal
        // default all return the original bitmap untouched.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(original, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(original, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(original, 270);

            default:
                return original;
        }
    }

    private static Bitmap rotateBitmap(Bitmap original, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 or 270 swaps the dimensions, so a 400x300 source yields 300x400;
        // filtering smooths resampled pixels.
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }
}
