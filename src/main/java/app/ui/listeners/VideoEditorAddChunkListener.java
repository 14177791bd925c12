/*
 * On an add-chunk click, pops the navigator and opens capture for the video editor's current
 * media, passing along its hasSound flag.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;
import com.talneNex.VIDEO1st.models.Media;

import app.main.AppState;
import app.main.SupportInfo;

/**
 * Listens for click on the video editor layout's add video chunk button.
 */
public final class VideoEditorAddChunkListener implements View.OnClickListener {

    public final VideoEditorFragment videoEditorFragment;

    public VideoEditorAddChunkListener(final VideoEditorFragment videoEditorFragment){
        this.videoEditorFragment = videoEditorFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutVideoEditorAddNewChunk clicked.");
        // The order matters for the navigation stack: the navigator is popped first, and then
        // capture is opened.
        AppState.getNavigator().pop();
        final Media currentMedia = videoEditorFragment.currentMedia;
        // currentMedia is read from the fragment after the pop, and the media and its hasSound
        // flag are handed to capture.
        VideoEditorFragment.openCaptureFragment(videoEditorFragment, currentMedia.hasSound, currentMedia, -1);
    }
}
