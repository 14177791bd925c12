/*
 * Moves preview playback to the previous video chunk. The playing URI's path is looked up in the
 * media's path list and the entry before it plays. On the first chunk, or when the path is not
 * found and indexOf gives -1, the click does nothing.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;
import com.talneNex.VIDEO1st.models.Media;

public final class PreviousVideoClickListener implements View.OnClickListener {

    private final PreviewMediaFragment fragment;
    private final Media media;

    public PreviousVideoClickListener(PreviewMediaFragment fragment, Media media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public final void onClick(View view) {
        String path = fragment.videoView.getUri().getPath();
        int index = media.videoFilesPaths.indexOf(path);
        if (index - 1 >= 0) {
            Uri uri = Uri.parse(media.videoFilesPaths.get(index - 1));
            fragment.videoView.setVideoURI(uri);
        }
    }
}
