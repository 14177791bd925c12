/*
 * Robolectric tests drive the single-media viewer through the app's real screens. Each test signs
 * in, adds photos or videos to an event from the capture screen, opens a gallery row, then clicks
 * and drags the viewer's public views. It then checks the Media models, the saved files and the
 * preferences. The open and viewer helpers build that path, and touch and drag feed raw motion
 * events. Signing in must come first, because the capture screen opens on the activity it returns.
 * The viewer's position is the static currentIndex, which is read across steps, and the media list
 * and event come from AppUtils' shared state.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.AppUtils;

import app.media.DeviceInfo;
import app.media.Preferences;
import app.view.DraggableLayout;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.models.HighlightShape;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.Specification;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class ViewSingleMediaFragmentTest extends AppTest {
    /**
     * Set by every path that signs in. The highlight test reads its resources for the expected
     * colour, so open must have run before that read.
     */
    private MainActivity main;

    /** Signs in, takes photos of these names for a stock event, and opens the gallery's row at that index. */
    private ViewSingleMediaFragment open(int row, String... photos) throws Exception {
        main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        for (String photo : photos) {
            capture.addPhotoToEvent(jpeg(photo));
        }
        // The row is taken from the photographs list, so its index counts photos only; videos sit
        // in videosKeeper instead.
        openGallery(capture).photographsKeeper.getChildAt(row).performClick();
        return viewer();
    }

    private ViewSingleMediaFragment viewer() {
        return at(ViewSingleMediaFragment.class);
    }

    private static void touch(View view, int action, float x, float y) {
        // Both times are zero and the coordinates are local to the view, because the event goes
        // straight to this view rather than through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // Adds one intermediate move at the midpoint. For example, 10,10 to 40,30 sends down at
        // (10,10), moves to (25,20) and then (40,30), and lifts at (40,30).
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x2, y2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    @Test
    public void browsesFromAPlayingVideoToAPhotoAndClosesAfterTheLast() throws Exception {
        main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        File clip = mp4("a.mp4", 50);
        // The event's media follow capture order: this clip, then p1.jpg, then a second video.
        // That is why index 1 below is the photo.
        addVideo(clip);
        capture.addPhotoToEvent(jpeg("p1.jpg"));
        addVideo();
        openGallery(capture).videosKeeper.getChildAt(0).performClick();
        ViewSingleMediaFragment viewer = viewer();

        ShadowVideoView video = shadowOf(viewer.videoView);
        assertEquals(Uri.fromFile(clip).toString(), video.getVideoURIString());
        // The shadow never prepares media on its own, so the listener is fired by hand, and the
        // viewer starts playback inside it.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, viewer.addHighlightLayout.getVisibility());

        // Each save steps to the next media. Going from 0 to 1 shows the photo, whose highlight
        // and specification tools appear, and a save past index 2 returns to the gallery.
        viewer.saveWrapperButton.performClick();
        assertEquals(1, ViewSingleMediaFragment.currentIndex);
        assertEquals(View.VISIBLE, viewer.addHighlightLayout.getVisibility());
        assertEquals(View.VISIBLE, viewer.addSpecificationsIcon.getVisibility());
        viewer.saveWrapperButton.performClick();
        assertEquals(2, ViewSingleMediaFragment.currentIndex);
        viewer.saveWrapperButton.performClick();
        at(GalleryFragment.class);
    }

    @Test
    public void thePositionOfTheMenusAndTheNextPhotosChecksFollowTheShownPhoto() throws Exception {
        RuntimeEnvironment.setQualifiers("xhdpi");
        ViewSingleMediaFragment viewer = open(0, "p1.jpg", "p2.jpg");
        // The menus are placed by the space the image leaves in its wrapper plus 30. For example,
        // a 1000 px wrapper holding a 700 px image gives 330.
        int gap = viewer.mediaWrapper.getHeight() - viewer.imageContainer.getHeight() + 30;
        viewer.addHighlightLayout.performClick();
        assertEquals(gap, ((ViewGroup.MarginLayoutParams) viewer.coloursPanel.getLayoutParams()).bottomMargin);
        viewer.addSpecificationsLayout.performClick();
        assertEquals(gap, ((ViewGroup.MarginLayoutParams) viewer.addSpecificationsMenu.getLayoutParams()).topMargin);
        viewer.addSpecificationLabel.performClick();
        viewer.textInput.setText("Tow bar");
        viewer.saveSpecificationButton.performClick();
        // The label is saved on the first photo before moving on. The check below therefore proves
        // that the next photo's specification row starts unchecked rather than inheriting the
        // check.
        viewer.saveWrapperButton.performClick();

        assertEquals(1, ViewSingleMediaFragment.currentIndex);
        viewer.addSpecificationsLayout.performClick();
        SummaryInfoRow row = (SummaryInfoRow) viewer.specificationsContainer.getChildAt(0);
        assertNotEquals(R.mipmap.check_sign, shadowOf(row.image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawsHighlightsWithUndoAndSavesThemIntoAFlattenedCopy() throws Exception {
        ViewSingleMediaFragment viewer = open(0, "p1.jpg");
        Media media = AppUtils.getCurrentMediaList().get(0);
        viewer.addHighlightLayout.performClick();
        // No tool has been chosen yet, so this first shape uses the defaults checked at the end:
        // type 0, red, and the mid border width.
        drag(viewer.specificationCanvas, 10, 10, 40, 30);
        viewer.rootLayout.findViewById(R.id.relativeLayoutShapesEditorArrow).performClick();
        viewer.rootLayout.findViewById(R.id.relativeLayoutShapesEditorBlue).performClick();
        viewer.rootLayout.findViewById(R.id.relativeLayoutShapesEditorMax).performClick();
        // The second shape is drawn with arrow, blue and max width chosen. Undo then removes it,
        // leaving the first shape as the canvas's only child.
        drag(viewer.specificationCanvas, 50, 50, 80, 90);
        assertEquals(2, viewer.drawnShapeViews.size());
        viewer.undoPanel.performClick();
        assertEquals(1, viewer.specificationCanvas.getChildCount());
        // After the highlight button is clicked again, this drag draws nothing, so the count stays
        // at the one shape left by undo.
        viewer.addHighlightLayout.performClick();
        drag(viewer.specificationCanvas, 5, 5, 9, 9);
        assertEquals(1, viewer.drawnShapeViews.size());
        viewer.addHighlightLayout.performClick();
        viewer.saveWrapperButton.performClick();
        at(GalleryFragment.class);

        assertEquals(1, media.addedShapes.size());
        HighlightShape line = media.addedShapes.get(0);
        assertEquals(new Point(10, 10), line.startPoint);
        assertEquals(new Point(40, 30), line.endPoint);
        assertEquals(0, line.shapeType);
        assertEquals(main.getResources().getColor(R.color.red), line.colour);
        assertEquals(ViewSingleMediaFragment.borderWidthMid, line.strokeWidth);
        assertTrue(media.isMediaCheckedForShapes);
        // Saving writes a flattened copy whose name has a leading underscore, points mergedUri at
        // it, and records it in the offline event data.
        File flat = captured("_p1.jpg");
        assertEquals(Uri.fromFile(flat).toString(), media.mergedUri);
        assertTrue(flat.length() > 0);
        assertTrue(Preferences.getString("offline_event_data_list").contains("_p1.jpg"));
    }

    @Test
    public void addsPlacesAndSavesASpecificationLabel() throws Exception {
        ViewSingleMediaFragment viewer = open(0, "p1.jpg");
        Media media = AppUtils.getCurrentMediaList().get(0);
        viewer.addSpecificationsLayout.performClick();
        assertEquals(View.VISIBLE, viewer.addSpecificationsMenu.getVisibility());
        viewer.addSpecificationLabel.performClick();
        viewer.textInput.setText("Tow bar");
        viewer.saveSpecificationButton.performClick();
        assertEquals("Tow bar", AppUtils.getCurrentEvent().allVehicleSpecifications.get(0).Description);
        assertEquals(1, viewer.specificationCanvas.getChildCount());
        // A second label with the same description is refused with a toast, and the event's list
        // does not grow.
        viewer.addSpecificationLabel.performClick();
        viewer.textInput.setText("Tow bar");
        viewer.saveSpecificationButton.performClick();
        assertEquals("Specification already exist!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppUtils.getCurrentEvent().allVehicleSpecifications.size());
        viewer.cancelSpecificationButton.performClick();

        waitFor(() -> true);
        DraggableLayout label = viewer.specificationViews.get(0);
        float x = label.content.getX();
        View text = label.content.findViewById(R.id.textViewSpecification);
        // Dragging the text moves the label, so a 30 px move in x must appear in the saved xPos.
        drag(text, 100, 100, 130, 120);
        // Dragging the frame from (300,400) to (600,800) is expected to resize the label instead,
        // which gives the saved scale of 2.
        drag(label.frame, 300, 400, 600, 800);
        // Clicking the first side item marks that side as clicked in the saved specification.
        label.itemViews.get(0).performClick();
        viewer.saveWrapperButton.performClick();
        at(GalleryFragment.class);

        Specification saved = media.specificationList.get(0);
        assertEquals("Tow bar", saved.Description);
        assertEquals((int) x + 30, saved.xPos);
        assertEquals(2f, saved.scale, 0.01f);
        assertTrue(saved.specificationSides.get(0).isClicked);
        assertTrue(media.isSpecificationsFeatureEnabled);
        assertTrue(captured("_p1.jpg").length() > 0);
    }

    @Test
    public void aSpecificationAddedAfterLookedUpOnesGetsItsOwnLabel() throws Exception {
        main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        capture.addPhotoToEvent(jpeg("p1.jpg"));
        // As the vehicle lookup stores the seed's specifications, with the server's ids.
        AppUtils.getCurrentEvent().allVehicleSpecifications.add(new Specification(1, "Heated seats"));
        openGallery(capture).photographsKeeper.getChildAt(0).performClick();
        ViewSingleMediaFragment viewer = viewer();
        viewer.addSpecificationsLayout.performClick();
        // Clicking the looked-up row places its label first. The canvas must then hold two labels,
        // one for each specification, not one shared label.
        viewer.specificationsContainer.getChildAt(0).performClick();
        viewer.addSpecificationLabel.performClick();
        viewer.textInput.setText("Tow bar");
        viewer.saveSpecificationButton.performClick();
        assertEquals(2, viewer.specificationCanvas.getChildCount());
    }

    @Test
    public void setsTheBackgroundLineToATenthOfAPercentOnEachPhoto() throws Exception {
        ViewSingleMediaFragment viewer = open(0, "p1.jpg", "p2.jpg");
        Media first = AppUtils.getCurrentMediaList().get(0);
        viewer.removeBackgroundLayout.performClick();
        waitFor(() -> viewer.backgroundLineGuide != null);
        // The guide starts at the middle of the image, which is 50 percent.
        assertEquals(50f, viewer.backgroundLinePercent, 0f);
        int height = viewer.imageContainer.getHeight();
        // Assumes the image container is centred vertically on the screen, so its top is half the
        // leftover height; the touch then starts on the guide at mid-image.
        float top = (DeviceInfo.getScreenHeight() - height) / 2;
        touch(viewer.specificationCanvas, MotionEvent.ACTION_DOWN, 10, top + height / 2f);
        // Moving to 25.5 percent of the height must save exactly 25.5, so the value is kept to a
        // tenth of a percent.
        touch(viewer.specificationCanvas, MotionEvent.ACTION_MOVE, 10, top + height * 0.255f);
        viewer.saveWrapperButton.performClick();
        assertEquals(25.5f, first.removeBackgroundLinePercent, 0f);
        assertTrue(first.isRemoveBackgroundEnabled);

        assertEquals(1, ViewSingleMediaFragment.currentIndex);
        viewer.removeBackgroundLayout.performClick();
        // On the next photo the guide is attached to the canvas again and shown, so it is not
        // limited to the first photo.
        waitFor(() -> viewer.backgroundLineGuide != null && viewer.backgroundLineGuide.getParent() == viewer.specificationCanvas);
        assertEquals(View.VISIBLE, viewer.backgroundLineGuide.getVisibility());
    }

    @Test
    public void leavingWithUnsavedChangesAsksToSaveOrDiscard() throws Exception {
        ViewSingleMediaFragment viewer = open(0, "p1.jpg", "p2.jpg");
        // With nothing changed, the back button leaves at once and shows no dialog.
        viewer.backButton.performClick();
        at(GalleryFragment.class);

        // Row 0 is discarded with the negative button and row 1 is saved with the positive one, so
        // each row's shape count equals its index.
        for (int row = 0; row < 2; row++) {
            ((GalleryFragment) shown()).photographsKeeper.getChildAt(row).performClick();
            ViewSingleMediaFragment again = viewer();
            again.addHighlightLayout.performClick();
            drag(again.specificationCanvas, 10, 10, 40, 30);
            again.backButton.performClick();
            (row == 1 ? latestDialog().positiveButton : latestDialog().negativeButton).performClick();
            at(GalleryFragment.class);
            assertEquals(row, AppUtils.getCurrentMediaList().get(row).addedShapes.size());
        }
    }

    @Test
    public void deletesTheShownMediaAndTheEventWithTheLast() throws Exception {
        // Opens the second photo. Deleting it removes its captured file and moves the viewer back
        // to index 0.
        ViewSingleMediaFragment viewer = open(1, "p1.jpg", "p2.jpg");
        viewer.deleteIcon.performClick();
        latestDialog().positiveButton.performClick();
        assertEquals(false, captured("p2.jpg").exists());
        assertEquals(0, ViewSingleMediaFragment.currentIndex);

        // Deleting the only remaining media also removes the event, and the app returns to the
        // media screen.
        viewer.deleteIcon.performClick();
        latestDialog().positiveButton.performClick();
        at(MediaFragment.class);
        assertTrue(AppUtils.getOfflineEvents().isEmpty());
    }
}
