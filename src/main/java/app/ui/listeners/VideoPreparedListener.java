/*
 * Once the editor's video is prepared, focuses and starts playback, then attaches playback
 * controls anchored to the video view. Each later change in video size attaches a fresh
 * controller.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;

import app.main.AppState;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final VideoEditorFragment videoEditorFragment;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        videoEditorFragment.videoView.requestFocus();
        videoEditorFragment.videoView.start();

        MediaController mediaController = new MediaController(AppState.context);
        videoEditorFragment.videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoEditorFragment.videoView);

        // setOnVideoSizeChangedListener replaces any listener set on this player before, so each
        // prepare leaves one in place.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener()
        {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height)
            {
                MediaController mediaController = new MediaController(AppState.context);
                videoEditorFragment.videoView.setMediaController(mediaController);
            }
        });
    }

    public VideoPreparedListener(VideoEditorFragment fragment)
    {
        this.videoEditorFragment = fragment;
    }
}
