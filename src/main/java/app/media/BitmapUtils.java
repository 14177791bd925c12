/*
 * Helpers for Android bitmaps. One decodes a file into a full-size Bitmap and reports read errors.
 * The other center-crops a bitmap to fill an exact target size.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import app.main.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    public static Bitmap decodeBitmapFile(File tempBitmapFile) {
        Bitmap loadedBitmap = null;

        // try-with-resources closes the stream. A missing or unreadable file is reported and gives
        // null.
        try (InputStream stream = new FileInputStream(tempBitmapFile.getAbsolutePath())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // A 48 KB scratch buffer for the decoder. inSampleSize 1 decodes at full size.
            options.inTempStorage = new byte[48 * 1024];
            options.inJustDecodeBounds = false;

            loadedBitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.reportError(e, "Bitmap stream cannot be decoded.");
        }

        return loadedBitmap;
    }

    public static Bitmap fitBitmap(Bitmap src, int width, int height) {
        int w = src.getWidth();
        int h = src.getHeight();

        // The larger scale factor makes the image cover the whole target. A 200x100 source fitted
        // to 100x100 gets scale 1.0, so left is -50 and 50 px are cut from each side.
        float thumbScale = Math.max((float) width / (float) w, (float) height / (float) h);

        float scaledWidth = thumbScale * w;
        float scaledHeight = thumbScale * h;

        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, src.getConfig());

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(src, null, targetRect, null);

        return scaledBitmap;
    }
}
