/*
 * End-to-end upload tests against the fake server in the server field. Each test builds a Publish
 * event holding a photo and a video with toSummary, taps upload, and then checks the server's
 * uploaded bytes, its events by id and its error reports, together with the local files, the
 * stored drafts and the drafts counter. toSummary fills the file and byte fields that later
 * assertions use, so it must run first in each test. The bytes are read straight away because a
 * finished upload deletes the files. Failures covered are a lost network, a refused session when
 * the event is created or completed, a backend that loses a file, user cancel, and pausing the
 * screen.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.activity.AppUtils;
import androidx.lifecycle.Lifecycle;

import app.main.AppState;
import app.media.Preferences;
import app.ui.dialog.InputDialog;
import app.ui.rows.ItemViewHolder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.models.collections.EventList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MediaUploadFragmentTest extends AppTest {
    /**
     * Set by toSummary and read by the assertions; they refer to the files on disk that a
     * successful upload deletes.
     */
    private File photo, video;
    private byte[] photoBytes, videoBytes;

    /** The events kept as drafts, as stored. */
    static EventList drafts() {
        // Parses the stored JSON on every call, so it always reflects the latest saved drafts.
        return new Gson().fromJson(Preferences.getString("offline_event_data_list"), EventList.class);
    }

    /** Starts a Publish event on the home screen with a photo and a video, and goes on with Next to its summary. */
    private SummaryFragment toSummary(MainActivity main) throws Exception {
        ((BoxWithCounter) main.findViewById(R.id.boxWithCounterTargetPublishMedia)).mainWrapper.performClick();
        at(MediaFragment.class);
        photo = addMedia("photo.jpg", 1, 3000);
        // The second argument is the media type the upload sends, which the server later holds as
        // MediaType "2" for the video.
        video = addMedia("video.mp4", 2, 300000);
        photoBytes = Files.readAllBytes(photo.toPath());
        videoBytes = Files.readAllBytes(video.toPath());
        MediaFragment media = (MediaFragment) shown();
        media.nextButton.performClick();
        // Declining the specifications question goes straight on to vehicle lookup.
        media.specifications_dialog.negativeButton.performClick();
        at(VehicleLookupFragment.class).nextButton.performClick();
        return at(SummaryFragment.class);
    }

    private MediaUploadFragment upload(SummaryFragment summary) {
        summary.uploadButton.performClick();
        return at(MediaUploadFragment.class);
    }

    private boolean reported(String method) {
        // Matches MethodName exactly; it returns false until such a report arrives, which is why
        // tests use it inside waitFor.
        return server.reports().stream().anyMatch(report -> report.get("MethodName").getAsString().equals(method));
    }

    private JsonObject queued(String fileName) {
        // Event 1001 is the first event the server creates in a test (a second upload in the same
        // test becomes 1002); returns null when the file is not queued on it.
        for (JsonElement media : server.events().get(1001).getAsJsonArray("Media")) {
            if (media.getAsJsonObject().get("FileName").getAsString().equals(fileName)) {
                return media.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void uploadsTheEventAndRemovesItsDraft() throws Exception {
        MainActivity main = signIn();
        MediaUploadFragment upload = upload(toSummary(main));
        // Waits until the finished flow lands on the target screen before reading any result.
        later(() -> shown() instanceof TargetFragment);
        for (ItemViewHolder row : upload.layouts) {
            assertTrue(row.subtitleView.getText().toString().startsWith(MainLabels.getMediaUploadedSuccessfully()));
        }
        assertArrayEquals(photoBytes, server.uploads().get("photo.jpg"));
        assertArrayEquals(videoBytes, server.uploads().get("video.mp4"));
        JsonObject event = server.events().get(1001);
        // The completed event carries the stored Publish target and lists both media.
        assertTrue(event.get("Completed").getAsBoolean());
        assertEquals(Preferences.getString("event_target_publish"), event.get("Target").getAsString());
        assertEquals(2, event.getAsJsonArray("Media").size());
        assertEquals("2", queued("video.mp4").get("MediaType").getAsString());
        assertEquals(MainLabels.getFileAttachedSuccessfully(), ShadowToast.getTextOfLatestToast());
        // Success deletes both local files, clears the current event and the drafts, and hides the
        // drafts badge.
        assertFalse(photo.exists() || video.exists());
        assertNull(AppUtils.currentEvent);
        assertTrue(drafts().isEmpty());
        assertEquals(View.GONE, AppState.bottomNavigationMenu.draftsCounterBackground.getVisibility());
    }

    @Test
    public void failedFileShowsRetryAndRetryUploadsIt() throws Exception {
        MainActivity main = signIn();
        SummaryFragment summary = toSummary(main);
        // The network drops once the upload screen is open, before the first file.
        summary.uploadButton.performClick();
        // Going offline after the tap means the upload screen is already open; goOffline returns
        // the previous network so it can be restored further down.
        NetworkInfo online = goOffline();
        ItemViewHolder first = at(MediaUploadFragment.class).layouts.get(0);
        // Both the retry button and the no-internet report are awaited, since they appear as the
        // failed file is handled.
        waitFor(() -> first.actionButton.getVisibility() == View.VISIBLE && reported("Upload | No Internet while uploading"));
        assertEquals(MainLabels.getMediaUploadFailed(), first.subtitleView.getText().toString());
        assertTrue(server.uploads().isEmpty());

        // Restores the saved network before retry, so only the retried request sees a connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
        first.actionButton.performClick();
        later(() -> shown() instanceof TargetFragment);
        assertArrayEquals(photoBytes, server.uploads().get("photo.jpg"));
        // Only the photo was retried, so its RetryCount is 1 and the video's stays 0.
        assertEquals(1, queued("photo.jpg").get("RetryCount").getAsInt());
        assertEquals(0, queued("video.mp4").get("RetryCount").getAsInt());
        assertTrue(server.events().get(1001).get("Completed").getAsBoolean());
    }

    @Test
    public void refusedStepShowsTheRetryDialogAndKeepsTheDraft() throws Exception {
        MainActivity main = signIn();
        SummaryFragment summary = toSummary(main);
        // The session ended since sign-in, so the server refuses the event; the report names that request.
        Preferences.putString("token_id", "ended");
        summary.uploadButton.performClick();
        waitFor(() -> reported("Could not create event."));
        JsonObject report = server.reports().stream().filter(r -> r.get("MethodName").getAsString().equals("Could not create event.")).findFirst().get();
        // The report's trace names the refused request's method and path, and NetworkError holds
        // the HTTP status.
        assertTrue(report.get("Trace").getAsString().contains("request_method : POST /Video1st/Events<br/>"));
        assertEquals("401", report.get("NetworkError").getAsString());
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(MainLabels.getUploadHasFailedPleaseRetry(), dialog.messageView.getText().toString());
        // Accepting the retry dialog returns to the target screen with nothing on the server, the
        // draft and both files kept, and a drafts count of 1.
        dialog.positiveButton.performClick();
        at(TargetFragment.class);
        assertTrue(server.events().isEmpty());
        assertNull(AppUtils.currentEvent);
        assertEquals(2, drafts().get(0).mediaList.size());
        assertTrue(photo.exists() && video.exists());
        assertEquals("1", AppState.bottomNavigationMenu.draftsCounter.getText().toString());
    }

    @Test
    public void queueAnsweringFailedNamesUploadsThoseAgain() throws Exception {
        MainActivity main = signIn();
        MediaUploadFragment upload = upload(toSummary(main));
        ItemViewHolder videoRow = upload.layouts.get(1);
        // waitToast is set once the files are queued and the app is waiting on the server, the
        // point at which the photo is taken away below.
        waitFor(() -> upload.uploader.waitToast != null);
        // The backend lost the photo: each queue answers its name, the third time the photo is uploaded again.
        server.uploads().remove("photo.jpg");
        later(() -> shown() instanceof TargetFragment);
        // The third queue check reports the photo as failed and triggers its upload again, after
        // which the event completes with both media.
        assertTrue(reported("Attach | 3 [\"photo.jpg\"]"));
        assertArrayEquals(photoBytes, server.uploads().get("photo.jpg"));
        assertEquals(2, server.events().get(1001).getAsJsonArray("Media").size());
        assertTrue(server.events().get(1001).get("Completed").getAsBoolean());
        // Once the upload finishes, the video's row is hidden.
        assertEquals(View.GONE, videoRow.container.getVisibility());
        assertFalse(photo.exists() || video.exists());
        assertTrue(drafts().isEmpty());
    }

    @Test
    public void cancelStopsTheUploadAndLeavingPausesIt() throws Exception {
        MainActivity main = signIn();
        MediaUploadFragment upload = upload(toSummary(main));
        // Waits until a file request is in flight, so the cancel acts on a live call.
        waitFor(() -> upload.uploader.uploadCall != null);
        upload.cancelButton.performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals(MainLabels.getAreYouSureYouWouldLikeToCancelTheUpload(), dialog.messageView.getText().toString());
        dialog.negativeButton.performClick();
        // The negative answer closes the dialog and leaves the call running.
        assertFalse(dialog.isShowing() || upload.uploader.uploadCall.isCanceled());
        upload.cancelButton.performClick();
        ((InputDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        later(() -> shown() instanceof SummaryFragment);
        // Confirming cancels the call and returns to the summary; the event stays incomplete, and
        // the media and the single draft are kept.
        assertTrue(upload.uploader.uploadCall.isCanceled());
        assertFalse(server.events().get(1001).get("Completed").getAsBoolean());
        assertEquals(2, AppUtils.currentEvent.mediaList.size());
        assertEquals(1, drafts().size());

        // Leaving the screen (paused as the app goes to the background) stops the upload of a file; coming back goes on with it.
        MediaUploadFragment again = upload((SummaryFragment) shown());
        waitFor(() -> again.uploader.uploadCall != null);
        // Capping the new upload screen at STARTED and then at RESUMED pauses and resumes it; the
        // upload then goes on and completes as event 1002, since the second attempt created a new
        // event.
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(again, Lifecycle.State.STARTED).commitNow();
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(again, Lifecycle.State.RESUMED).commitNow();
        later(() -> shown() instanceof TargetFragment);
        assertTrue(server.events().get(1002).get("Completed").getAsBoolean());
        assertFalse(photo.exists() || video.exists());
    }

    @Test
    public void refusedCompletionShowsTheRetryDialogAndKeepsTheDraft() throws Exception {
        MainActivity main = signIn();
        MediaUploadFragment upload = upload(toSummary(main));
        waitFor(() -> upload.uploader.waitToast != null);
        // The session ends once the files are queued, so the server refuses to complete the event.
        idleFor(1000);
        while (server.events().get(1001).getAsJsonArray("Media").size() < 2) {
            Thread.sleep(10);
        }
        Preferences.putString("token_id", "ended");
        waitFor(() -> latestDialog().isShowing());
        // When the retry dialog appears, the waiting toast has been cancelled.
        assertTrue(shadowOf(upload.uploader.waitToast).isCancelled());
        assertEquals(MainLabels.getUploadHasFailedPleaseRetry(), latestDialog().messageView.getText().toString());
        latestDialog().positiveButton.performClick();
        at(TargetFragment.class);
        assertFalse(server.events().get(1001).get("Completed").getAsBoolean());
        assertEquals(2, drafts().get(0).mediaList.size());
    }

    @Test
    public void noNetworkAtUploadKeepsTheDraft() throws Exception {
        MainActivity main = signIn();
        SummaryFragment summary = toSummary(main);
        // Offline before the tap: the dialog's message joins the no-internet and saved-to-drafts
        // labels with one space.
        goOffline();
        summary.uploadButton.performClick();
        InputDialog dialog = latestDialog();
        assertEquals(MainLabels.getNoInternetConnection() + " " + MainLabels.getLibrarySavedToDrafts(), dialog.messageView.getText().toString());
        // The dialog comes back, with its message, on the screen made again after a rotation.
        rotate("+port");
        // After the rotation, a different dialog instance shows the same message on the rebuilt
        // screen.
        assertNotSame(dialog, latestDialog());
        assertEquals(dialog.messageView.getText().toString(), latestDialog().messageView.getText().toString());
        latestDialog().positiveButton.performClick();
        at(TargetFragment.class);
        assertTrue(server.events().isEmpty());
        assertNull(AppUtils.currentEvent);
        assertEquals(2, drafts().get(0).mediaList.size());
        assertEquals("1", AppState.bottomNavigationMenu.draftsCounter.getText().toString());
    }
}
