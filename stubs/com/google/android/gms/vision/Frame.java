package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Play services vision's {@code Frame} (play-services-vision, which no registry
 * serves here): the image handed to a detector. Only the bitmap form is used by the app.
 */
public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Builds a frame around a bitmap.
     */
    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap image) {
            frame.bitmap = image;
            return this;
        }

        public Frame build() {
            // Builds even without a bitmap, whereas Play services' builder throws in that case.
            return frame;
        }
    }
}
