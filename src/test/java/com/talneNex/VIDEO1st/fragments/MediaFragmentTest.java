/*
 * Drives the media screen of a Send to Customer event through its tiles. Photo, video and AR tiles
 * each store their choice in Preferences before opening their capture screen. The gallery tile and
 * Next depend on the media count. A low free-space warning and the AR voice question are dialogs
 * in that path. The second test checks that the specifications question on Next is asked only once
 * per event and that open dialogs are rebuilt on the new screen after a rotation.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.main.AppState;
import app.media.Preferences;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.translations.MainLabels;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class MediaFragmentTest extends AppTest {
    @Test
    public void tilesOpenCaptureAndCountMedia() {
        MediaFragment media = startEvent(R.id.boxWithCounterTargetSendToCustomer);
        // With no target stored, a pause and resume keeps the title the bar has.
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE).edit().remove("selected_target").commit();
        FragmentManager manager = AppState.context.getSupportFragmentManager();
        // Capping the fragment at STARTED and then at RESUMED runs its pause and resume without
        // rebuilding its view, so the title check that follows tests only the resume path.
        manager.beginTransaction().setMaxLifecycle(media, Lifecycle.State.STARTED).commitNow();
        manager.beginTransaction().setMaxLifecycle(media, Lifecycle.State.RESUMED).commitNow();
        assertEquals(MainLabels.getCustomer(), AppState.topAppBar.titleText.getText().toString());
        // Puts the target back so later steps that read selected_target find it.
        Preferences.putString("selected_target", "Customer");
        // With no media yet, the gallery tile is disabled and Next is hidden.
        assertFalse(media.viewGalleryBox.isEnabled());
        assertEquals(View.GONE, media.nextButton.getVisibility());
        media.takePhotoBox.performClick();
        at(CaptureMediaFragment.class);
        // The photo tile records media type 1 before the capture screen opens.
        assertEquals(1, Preferences.getInt("media_type_code"));
        // media is replaced by what capture returns, so the taps that follow go to that screen.
        media = capture(1);
        // Free space under 3 % of the total: the video tile warns first, and OK still opens the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A total of 100 blocks with 2 free and 2 available gives 2 % free space, under the 3 %
        // limit that makes the video tile warn.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 2, 2);
        media.shootVideoBox.performClick();
        latestDialog().positiveButton.performClick();
        at(CaptureMediaFragment.class);
        assertTrue(Preferences.getBoolean("with_sound"));
        media = capture(2);
        // After two captures, the gallery counter reads "2" and Next is shown.
        assertEquals("2", media.viewGalleryBox.counterText.getText().toString());
        assertEquals(View.VISIBLE, media.nextButton.getVisibility());
        media.augmentedOptionsBox.performClick();
        // The AR tile first asks about voice recording; answering No opens AR capture with sound
        // off and marks AR as the last camera chosen.
        assertEquals(MainLabels.getVoiceRecord(), latestDialog().messageView.getText().toString());
        latestDialog().negativeButton.performClick();
        at(CaptureMediaARFragment.class);
        assertFalse(Preferences.getBoolean("with_sound"));
        assertTrue(Preferences.getBoolean("is_ar_last_selected_camera"));
        capture(2).viewGalleryBox.performClick();
        at(GalleryFragment.class);
    }

    @Test
    public void nextAsksForSpecificationsOnceAndDialogsSurviveRotation() {
        startEvent(R.id.boxWithCounterTargetSendToCustomer).takePhotoBox.performClick();
        capture(1).augmentedOptionsBox.performClick();
        // Holds the first dialog so the test can check that this instance, not just some dialog,
        // is gone after the rotation.
        InputDialog voice = latestDialog();
        rotate("+port");
        // The AR tile's voice question goes with the screen, and is not left on the old window.
        assertFalse(voice.isShowing());
        // The media screen is looked up again because the rotation rebuilt it.
        at(MediaFragment.class).nextButton.performClick();
        InputDialog prompt = latestDialog();
        assertEquals(MainLabels.getAddSpecificationsOrRemoveBackground(), prompt.messageView.getText().toString());
        rotate("+land");
        assertFalse(prompt.isShowing());
        assertTrue(latestDialog().isShowing());
        // The rotation dismisses the old prompt, and a new dialog with the same message is showing
        // on the rebuilt screen.
        assertEquals(prompt.messageView.getText().toString(), latestDialog().messageView.getText().toString());
        latestDialog().positiveButton.performClick();
        at(GalleryFragment.class);
        back();
        // The second Next goes straight to vehicle lookup: the specifications question is not
        // asked again for this event.
        at(MediaFragment.class).nextButton.performClick();
        at(VehicleLookupFragment.class);
    }
}
