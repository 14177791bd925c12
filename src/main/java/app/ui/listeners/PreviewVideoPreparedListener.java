/*
 * Holds the preview fragment and, on the prepared callback, calls start on its videoView rather
 * than on the reported player, so videoView must be set by then.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;

/**
 * Starts playback as soon as the player reports that the video is prepared.
 */
public final class PreviewVideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private final PreviewMediaFragment fragment;

    public PreviewVideoPreparedListener(PreviewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        fragment.videoView.start();
    }
}
