/*
 * Plays a media item's video files in order in the preview fragment. Each time a file finishes,
 * index advances and the next path is loaded into the video view until the list runs out. Because
 * index starts at 0, the first completion loads the second path.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.net.Uri;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;
import com.talneNex.VIDEO1st.models.Media;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Media media;
    public final PreviewMediaFragment previewFragment;
    public int index;

    public VideoCompletionListener(PreviewMediaFragment previewFragment, Media media) {
        this.previewFragment = previewFragment;
        this.media = media;
        index = 0;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        index++;
        if (index < media.videoFilesPaths.size()) {
            previewFragment.videoView.setVideoURI(Uri.parse(media.videoFilesPaths.get(index)));
        }
    }
}
