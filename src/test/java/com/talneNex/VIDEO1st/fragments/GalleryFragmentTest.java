/*
 * Robolectric tests of the gallery screen opened from the capture screen. Each test signs in, adds
 * photos or videos to the current event through CaptureMediaFragment, and opens the gallery. It
 * then rotates the device, taps rows or answers delete dialogs, and checks three things: which
 * column containers hold the rows, what each row shows, and what is left in the stored media list.
 * Rotation goes through turn, which sets the Robolectric qualifiers first and then hands the new
 * configuration to the same activity, so the gallery fragment and its fields stay the ones the
 * test holds.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.AppUtils;

import app.media.Preferences;
import app.ui.rows.GalleryItemRow;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GalleryFragmentTest extends AppTest {
    /**
     * Finds the option view by id inside the row, then the summary image inside that option, and
     * asks its drawable's shadow which resource id it was created from, so tests compare against
     * R.mipmap ids instead of bitmaps.
     */
    private static int icon(GalleryItemRow row, int option) {
        return shadowOf(((ImageView) row.findViewById(option).findViewById(R.id.imageViewSummaryInfoRowForGallery)).getDrawable()).getCreatedFromResId();
    }

    /** Turns the device while the gallery is shown, with the screen taking the change itself. */
    private static void turn(MainActivity main, String orientation) {
        // Must run before the configuration is read on the next line, or getConfiguration would
        // still report the old orientation; a "+" value is added to the current qualifiers, so a
        // tablet size set earlier is kept.
        RuntimeEnvironment.setQualifiers(orientation);
        // Calling onConfigurationChanged directly keeps the activity and gallery instances alive,
        // so the fragment fields read afterwards are the rearranged ones, not a discarded screen.
        main.onConfigurationChanged(main.getResources().getConfiguration());
    }

    @Test
    public void turningAPhoneShowsEachItemOnceInTheNewColumns() throws Exception {
        MainActivity main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        capture.addPhotoToEvent(jpeg("p1.jpg"));
        GalleryFragment gallery = openGallery(capture);
        // In portrait, the single photo sits in the one photographsKeeper column.
        assertEquals(1, gallery.photographsKeeper.getChildCount());

        turn(main, "+land");
        assertEquals(0, gallery.photographsKeeper.getChildCount());
        // After the turn, the portrait column is empty and the photo appears exactly once across
        // left and right; summing both columns covers whichever side it lands on and catches a
        // duplicate or lost row.
        assertEquals(1, gallery.photographsLeftItems.getChildCount() + gallery.photographsRightItems.getChildCount());
    }

    @Test
    public void tabletTurnedToLandscapeFillsItsThreeColumns() throws Exception {
        // Set before sign-in so the activity is first built at tablet size and the later "+land"
        // keeps that width.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
        MainActivity main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        capture.addPhotoToEvent(jpeg("p1.jpg"));
        capture.addPhotoToEvent(jpeg("p2.jpg"));
        GalleryFragment gallery = openGallery(capture);

        turn(main, "+land");
        // In tablet landscape the centre column is shown, and two photos go one to the left column
        // and one to the centre column.
        assertEquals(View.VISIBLE, gallery.photographsCenterItems.getVisibility());
        assertEquals(1, gallery.photographsLeftItems.getChildCount());
        assertEquals(1, gallery.photographsCenterItems.getChildCount());
    }

    @Test
    public void showsTheEventsPhotosAndVideos() throws Exception {
        MainActivity main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        capture.addPhotoToEvent(jpeg("p1.jpg"));
        // The media object returned by addVideo gets hasSound set directly, before the gallery is
        // built from it.
        addVideo(mp4("a.mp4", 50)).hasSound = true;
        GalleryFragment gallery = openGallery(capture);

        GalleryItemRow photo = (GalleryItemRow) gallery.photographsKeeper.getChildAt(0);
        assertEquals("Anna Clarke", photo.customerNameView.getText().toString());
        // The expected date comes from the stored dateCreated of the first media, not a fixed
        // string, so the check holds whatever the test clock says.
        assertEquals(AppUtils.getCurrentMediaList().get(0).dateCreated, photo.dateView.getText().toString());
        assertEquals(R.mipmap.delete_sign, icon(photo, R.id.summaryInfoRowGalleryItemsHighlightOption));
        GalleryItemRow video = (GalleryItemRow) gallery.videosKeeper.getChildAt(0);
        // The video, flagged with sound above, shows check_sign on its second option, while the
        // photo's highlight option showed delete_sign.
        assertEquals(R.mipmap.check_sign, icon(video, R.id.summaryInfoRowGalleryItemsSecondOption));
    }

    @Test
    public void deletesMediaWithItsFilesAndTheEventWithTheLast() throws Exception {
        MainActivity main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        File photo = jpeg("p1.jpg");
        File merged = jpeg("_p1.jpg");
        capture.addPhotoToEvent(photo);
        // Points the first photo's mergedUri at a second file, so the test can check that deleting
        // removes both the capture and its merged copy.
        AppUtils.getCurrentMediaList().get(0).mergedUri = Uri.fromFile(merged).toString();
        capture.addPhotoToEvent(jpeg("p2.jpg"));
        openGallery(capture);
        // Looks up shown() on every run because the gallery shown may be a different instance
        // after a delete; it always taps the first photo row's delete control.
        Runnable delete = () -> ((GalleryFragment) shown()).photographsKeeper.getChildAt(0).findViewById(R.id.relativeLayoutGalleryItemDelete).performClick();

        delete.run();
        latestDialog().negativeButton.performClick();
        // The negative button keeps both photos in the list.
        assertEquals(2, AppUtils.getCurrentMediaList().size());
        delete.run();
        latestDialog().positiveButton.performClick();
        // Polls until the gallery shows one row, since the confirmed deletion is only reflected
        // after the app processes it.
        waitFor(() -> ((GalleryFragment) shown()).photographsKeeper.getChildCount() == 1);
        assertFalse(photo.exists() || merged.exists());
        // The stored drafts JSON must no longer mention the deleted file's name.
        assertFalse(Preferences.getString("offline_event_data_list").contains("p1.jpg"));

        delete.run();
        // Confirming deletion of the event's last photo leaves the gallery for the media screen
        // and removes the event from the offline list.
        latestDialog().positiveButton.performClick();
        at(MediaFragment.class);
        assertTrue(AppUtils.getOfflineEvents().isEmpty());
    }

    @Test
    public void opensTheTappedMediaWhenEarlierOnesHaveNoThumbnail() throws Exception {
        MainActivity main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        // Two videos come before the photo; the rest of this test treats them as media with no
        // thumbnail row.
        addVideo(captured("stitching.mp4"));
        addVideo();
        capture.addPhotoToEvent(jpeg("p2.jpg"));
        GalleryFragment gallery = openGallery(capture);

        assertEquals(1, gallery.photographsKeeper.getChildCount());
        gallery.photographsKeeper.getChildAt(0).performClick();
        at(ViewSingleMediaFragment.class);
        // Only the photo has a row, yet the viewer opens at index 2, its position among all three
        // media, so the index counts every item in the list and not only the displayed rows.
        assertEquals(2, ViewSingleMediaFragment.currentIndex);
    }
}
