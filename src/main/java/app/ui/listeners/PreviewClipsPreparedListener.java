/*
 * Bridges MediaPlayer's prepared callback to the preview fragment: playback is started through the
 * fragment's videoView, so that field must be set before preparation completes.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;

public final class PreviewClipsPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PreviewMediaFragment previewFragment;

    public PreviewClipsPreparedListener(PreviewMediaFragment previewFragment) {
        this.previewFragment = previewFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as the player is prepared, without waiting for user action.
        previewFragment.videoView.start();
    }
}
