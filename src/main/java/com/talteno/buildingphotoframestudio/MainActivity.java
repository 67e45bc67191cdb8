/*
 * Shows the picture that an intent's data Uri points at. onCreate makes an empty ImageView the
 * whole content, decodes the Uri's stream into a bitmap, and passes that bitmap with the same Uri
 * to ExifOrientationCorrector. The view shows whatever bitmap the corrector returns.
 */
package com.talteno.buildingphotoframestudio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.talteno.buildingphotoframestudio.view.exif.ExifOrientationCorrector;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opened on a picture, shows it turned upright by its EXIF orientation.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // The view is set before the early return, so a missing Uri or an undecodable picture
        // still leaves an empty ImageView as the content.
        setContentView(imageView);
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap != null) {
                imageView.setImageBitmap(ExifOrientationCorrector.correctOrientation(bitmap, this, uri));
            }
        } catch (IOException e) {
            // A picture that cannot be read leaves the view empty.
        }
    }
}
