/*
 * Drives the video editor reached from a stock event's capture screen through listing, playing,
 * reordering, deleting, adding and re-recording parts. It also covers deleting whole videos down
 * to the event itself and stitching the parts on Done through the stitching service. open records
 * the given videos, each an array of part files, then taps Done on the capture screen; editor and
 * part read the editor screen and its strip of parts.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.AppUtils;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.video_stitching.VideoStitchingService;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

public class VideoEditorFragmentTest extends AppTest {
    /**
     * Kept from open so the stitching case can read the services the activity started.
     */
    private MainActivity main;

    /** Signs in, records videos of these parts for a stock event, and taps the capture screen's Done; each part lasts 2.5 s. */
    private VideoEditorFragment open(File[]... videos) {
        // Every file descriptor is mapped to the same key, part, and that key gets a 2500 ms
        // duration, so the retriever reports the same length for any part whatever file it reads.
        DataSource.setFileDescriptorTransform((fd, offset) -> "part");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("part"), MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        main = signIn();
        CaptureMediaFragment capture = openCapture(main);
        for (File[] parts : videos) {
            addVideo(parts);
        }
        capture.cameraDoneButton.performClick();
        return editor();
    }

    private VideoEditorFragment editor() {
        return at(VideoEditorFragment.class);
    }

    /** The part at this index in the strip, which opens and closes with a padding label. */
    private static View part(VideoEditorFragment editor, int index) {
        // Child 0 of the strip is the opening padding label, so part index i sits at child i + 1,
        // and three parts give five children.
        return editor.chunksLayout.getChildAt(index + 1);
    }

    @Test
    public void showsThePartsAndReordersDeletesAddsAndReRecordsThem() throws Exception {
        File a = mp4("a.mp4", 25), b = mp4("b.mp4", 50), c = mp4("c.mp4", 75);
        VideoEditorFragment editor = open(new File[] {a, b, c});
        Media media = editor.currentMedia;
        assertEquals(5, editor.chunksLayout.getChildCount());
        assertNotNull(((ImageView) part(editor, 2).findViewById(R.id.imageViewVideoChunkThumbnail)).getDrawable());
        assertEquals("00:06", ((TextView) editor.chunksSecondsLayout.getChildAt(3)).getText().toString());
        assertEquals(a.getPath(), shadowOf(editor.videoView).getVideoURIString());
        // The player starts on the first part, and clicking part 1 switches it to that part's
        // file.
        part(editor, 1).performClick();
        assertEquals(b.getPath(), shadowOf(editor.videoView).getVideoURIString());

        // The right arrow swaps part 1 with the part after it, turning a, b, c into a, c, b, and
        // the part now last has no right arrow.
        part(editor, 1).findViewById(R.id.relativeLayoutVideoChunkRightArrow).performClick();
        assertEquals(Arrays.asList(a.getPath(), c.getPath(), b.getPath()), media.videoFilesPaths);
        assertEquals(View.GONE, part(editor, 2).findViewById(R.id.relativeLayoutVideoChunkRightArrow).getVisibility());
        part(editor, 0).findViewById(R.id.relativeLayoutVideoChunkDelete).performClick();
        latestDialog().positiveButton.performClick();
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), media.videoFilesPaths);
        // Deleting a part after confirmation removes it from the list but leaves its file on disk.
        assertTrue(a.exists());

        // Adding a part opens capture for the same media with previous index -1, and re-recording
        // part 1 opens it with index 1.
        editor.addNewChunkWrapper.performClick();
        at(CaptureMediaFragment.class);
        assertSame(media, CaptureMediaBaseFragment.editingMedia);
        assertEquals(-1, CaptureMediaBaseFragment.previousIndex);
        ((CaptureMediaFragment) shown()).cameraDoneButton.performClick();
        part(editor(), 1).findViewById(R.id.relativeLayoutVideoChunkReRecord).performClick();
        at(CaptureMediaFragment.class);
        assertSame(media, CaptureMediaBaseFragment.editingMedia);
        assertEquals(1, CaptureMediaBaseFragment.previousIndex);
        assertEquals(2, CaptureMediaBaseFragment.captureMediaType);
    }

    @Test
    public void deletesWholeVideosAndTheEventWithTheLast() throws Exception {
        VideoEditorFragment editor = open(new File[] {mp4("a.mp4", 25), mp4("b.mp4", 25)},
                new File[] {mp4("c.mp4", 25), mp4("d.mp4", 25)});
        Media second = AppUtils.getCurrentMediaList().get(1);
        // The first delete is cancelled and changes nothing; the confirmed one removes the shown
        // video, and the editor moves to the remaining one, whose first part has no left arrow.
        editor.deleteWrapper.performClick();
        latestDialog().negativeButton.performClick();
        assertEquals(2, AppUtils.getCurrentMediaList().size());
        editor.deleteWrapper.performClick();
        latestDialog().positiveButton.performClick();
        assertEquals(Arrays.asList(second), AppUtils.getCurrentMediaList());
        assertSame(second, editor.currentMedia);
        assertEquals(View.GONE, part(editor, 0).findViewById(R.id.relativeLayoutVideoChunkLeftArrow).getVisibility());

        // Deleting the only video left returns to the media screen and removes the event from the
        // offline events.
        editor.deleteWrapper.performClick();
        latestDialog().positiveButton.performClick();
        at(MediaFragment.class);
        assertTrue(AppUtils.getOfflineEvents().isEmpty());
    }

    @Test
    public void doneStitchesThePartsIntoOneFileWhoseLengthIsTheirSum() throws Exception {
        VideoEditorFragment editor = open(new File[] {mp4("a.mp4", 25), mp4("b.mp4", 50), mp4("c.mp4", 75)});
        Media media = editor.currentMedia;
        editor.doneWrapper.performClick();
        // Cancelling Done keeps the media in the list and starts no service.
        latestDialog().negativeButton.performClick();
        assertTrue(AppUtils.getCurrentMediaList().contains(media));
        assertNull(shadowOf(main).peekNextStartedService());

        editor.doneWrapper.performClick();
        latestDialog().positiveButton.performClick();
        at(MediaFragment.class);
        // getNextStartedService removes each intent it returns, so the loop runs every started
        // stitching service in turn, waits until each stops itself, and ends when none is left.
        for (Intent intent; (intent = shadowOf(main).getNextStartedService()) != null; ) {
            VideoStitchingService service = Robolectric.buildService(VideoStitchingService.class, intent).create().startCommand(0, 1).get();
            waitFor(() -> shadowOf(service).isStoppedBySelf());
        }
        // After stitching, the media has no part paths left and stays the only media, and its
        // file's first track lasts 6 s, measured as duration divided by timescale within 0.001.
        assertTrue(media.videoFilesPaths.isEmpty());
        assertEquals(Arrays.asList(media), AppUtils.getCurrentMediaList());
        Track track = MovieCreator.build(Uri.parse(media.mediaUri).getPath()).getTracks().get(0);
        assertEquals(6.0, (double) track.getDuration() / track.getTrackMetaData().getTimescale(), 0.001);
    }
}
