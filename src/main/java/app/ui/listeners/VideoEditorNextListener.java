/*
 * Moves the video editor to the next video in its list. The selection goes back to 0, the media
 * index goes up by one, and the first-chunk flag is set before that video is loaded.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;

import app.main.SupportInfo;

/**
 * Listens for click on the video editor layout's next button.
 */
public final class VideoEditorNextListener implements View.OnClickListener {

    public final VideoEditorFragment videoEditorFragment;

    public VideoEditorNextListener(final VideoEditorFragment videoEditorFragment){
        this.videoEditorFragment = videoEditorFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("onNextClickListener clicked.");
        videoEditorFragment.selectedIndex = 0;
        // The pre-increment stores and uses the new index, so from index 2 it loads
        // videoList.get(3). A video must exist at that index, or get throws
        // IndexOutOfBoundsException.
        final int nextIndex = ++videoEditorFragment.mediaIndex;
        videoEditorFragment.firstChunkPending = true;
        videoEditorFragment.loadMedia(videoEditorFragment.videoList.get(nextIndex));
    }
}
