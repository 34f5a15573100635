// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop), see UCrop.java. Shows no crop screen: it
// crops the source image to the requested aspect ratio around its centre (after turning it upright
// by its EXIF orientation), scales it within the maximum size, writes it to the destination and
// finishes with RESULT_OK and the output URI, or UCrop.RESULT_ERROR and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (source == null || destination == null) throw new IllegalArgumentException("Both input and output Uri must be specified");
            crop(source, destination, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // The result Intent carries only the output URI. uCrop's own activity also returns the
            // crop's aspect ratio, the image width and height, and the X and Y offsets, so callers
            // that read those extras find them absent.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        int rotation;
        try (InputStream is = open(source)) {
            rotation = new ExifInterface(is).getRotationDegrees();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream is = open(source)) {
            BitmapFactory.decodeStream(is, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("Cannot decode " + source);
        // Decode no larger than needed: halve while both sides stay at least twice the maximum.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longMax = Math.max(maxWidth, maxHeight);
        while (longMax > 0 && Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= longMax) options.inSampleSize *= 2;
        Bitmap bitmap;
        try (InputStream is = open(source)) {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        }
        if (bitmap == null) throw new IOException("Cannot decode " + source);

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (rotation != 0) bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) cropWidth = Math.round(height * ratioX / ratioY);
            else cropHeight = Math.round(width * ratioY / ratioX);
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) scale = Math.min(1f, Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight));
        matrix.setScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight, matrix, true);

        boolean png = destination.toString().toLowerCase().endsWith(".png");
        try (OutputStream os = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
            if (os == null) throw new FileNotFoundException(destination.toString());
            // The format follows the destination's extension and the quality is fixed at 90.
            // uCrop's own activity takes the compression format and quality from its options (JPEG
            // and 90 when unset), and this stub ignores those extras.
            result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    private InputStream open(Uri uri) throws FileNotFoundException {
        InputStream is = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
        if (is == null) throw new FileNotFoundException(uri.toString());
        return is;
    }
}
