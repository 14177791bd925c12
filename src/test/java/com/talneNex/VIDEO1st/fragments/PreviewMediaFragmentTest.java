/*
 * Captures one photo, opens it from the capture screen's gallery row, and deletes it from the
 * preview. Deleting must remove the file, the entry in the current media list and its name in the
 * stored drafts.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import androidx.activity.AppUtils;

import app.media.Preferences;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(shadows = AppTest.DeviceCamera.class)
public class PreviewMediaFragmentTest extends AppTest {
    @Test
    public void previewLastCaptureAndDeleteIt() throws Exception {
        MainActivity main = signIn();
        tap(openMedia(main, R.id.boxWithCounterTargetSendToCustomer).takePhotoBox);
        CaptureMediaFragment capture = CaptureMediaFragmentTest.cameraScreen();
        DeviceCamera.jpeg = picture(1920, 1080, "");
        tap(capture.capturePhotoButton);
        // The file path is taken right after capture so that its deletion can be checked at the
        // end.
        File photo = CaptureMediaFragmentTest.capturedFiles(main)[0];
        tap(capture.mediaGalleryRow);
        PreviewMediaFragment preview = at(PreviewMediaFragment.class);
        assertTrue(preview.imageView.isShown());
        assertTrue(preview.imageView.getDrawable() instanceof BitmapDrawable);

        tap(preview.deleteButton);
        // Confirming the delete dialog returns to the capture screen.
        tap(((InputDialog) ShadowDialog.getLatestDialog()).positiveButton);
        at(CaptureMediaFragment.class);
        assertFalse(photo.exists());
        assertTrue(AppUtils.getCurrentMediaList().isEmpty());
        assertFalse(Preferences.getString("offline_event_data_list").contains(photo.getName()));
    }
}
