package app.ui.listeners;

import android.media.MediaPlayer;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;

public final class VideoPreparedListener3 implements MediaPlayer.OnPreparedListener {

    public final PreviewMediaFragment previewFragment;

    public VideoPreparedListener3(PreviewMediaFragment previewFragment) {
        this.previewFragment = previewFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as the player is prepared, without waiting for user action.
        previewFragment.videoView.start();
    }
}
