/*
 * Moves preview playback to the next video chunk of the media. It finds the path of the playing
 * URI in the media's path list and plays the entry after it. On the last chunk nothing happens. A
 * path not in the list gives -1, so the first chunk plays.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;
import com.talneNex.VIDEO1st.models.Media;

public final class NextVideoClickListener implements View.OnClickListener {

    private final PreviewMediaFragment fragment;
    private final Media media;

    public NextVideoClickListener(PreviewMediaFragment fragment, Media media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        String path = fragment.videoView.getUri().getPath();
        int index = media.videoFilesPaths.indexOf(path);
        if (index + 1 < media.videoFilesPaths.size()) {
            Uri uri = Uri.parse(media.videoFilesPaths.get(index + 1));
            fragment.videoView.setVideoURI(uri);
        }
    }
}
