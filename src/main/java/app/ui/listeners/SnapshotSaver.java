/*
 * Finishes an AR snapshot once PixelCopy reports its result. On success it saves the bitmap,
 * decodes the file and rescales it if it differs from the configured photo size. It then stores
 * the bitmap in app state and on the fragment and adds the photo to the event. Failure and
 * IOException set readyForPhoto so another photo can be taken. Each path quits the handler thread
 * that received the callback.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

import app.main.AppState;
import app.media.BitmapUtils;
import app.media.CameraResolutions;

import java.io.File;
import java.io.IOException;

public final class SnapshotSaver implements PixelCopy.OnPixelCopyFinishedListener {
    public final CaptureMediaARFragment fragment;
    public final String path;
    public final File file;
    public final HandlerThread handlerThread;

    public SnapshotSaver(CaptureMediaARFragment fragment, String path, File file, HandlerThread handlerThread) {
        this.fragment = fragment;
        this.path = path;
        this.file = file;
        this.handlerThread = handlerThread;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {

        if (copyResult == PixelCopy.SUCCESS) {

            try {
                // The bitmap is saved first, then the file is decoded to check its size.
                this.fragment.saveBitmap(path, file.getName());

                Bitmap bitmap = BitmapUtils.decodeBitmapFile(file);
                int width = CameraResolutions.getPhotoWidth();
                int height = CameraResolutions.getPhotoHeight();
                // For example, a decoded 1920x1080 image against a 1280x720 photo size is
                // rescaled; an exact match is left as is.
                boolean needResize = bitmap.getWidth() != width || bitmap.getHeight() != height;
                if (needResize) {
                    this.fragment.saveScaledBitmap(bitmap, path, file);
                }
                // The decoded bitmap is stored both as the placeholder and as the fragment's
                // captured image.
                AppState.placeholderBitmap = bitmap;
                fragment.capturedBitmap = bitmap;
                // readyForPhoto is not reset on success here.
                this.fragment.addPhotoToEvent(file);

            } catch (IOException e) {
                // On an IOException the flag is set and the handler thread is quit before the
                // method returns.
                this.fragment.readyForPhoto = true;
                this.handlerThread.quitSafely();
                return;
            }

        } else {
            // A failed copy saves nothing, so the next photo may be taken.
            this.fragment.readyForPhoto = true;
        }
        // Success and non-success copies both end here; the IOException path quits and returns
        // earlier, so the thread is quit once on every path.
        this.handlerThread.quitSafely(); //stop the thread to release resources
    }
}
