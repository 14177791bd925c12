/*
 * Shows the newest media item of the current event full screen in landscape: either an image
 * decoded from its URI or a video. A video with one path plays the media's own URI. A video with
 * several paths starts at the first clip and gives the fragment and the media to listeners for
 * next, previous, preparation and completion. The fragment pushes itself on the navigator when its
 * view is built, hides the app bars on each resume and unlocks the orientation in onDestroy.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.CustomVideoView;

import app.ui.listeners.PreviewBackClickListener;
import app.ui.listeners.DeleteMediaClickListener;
import app.ui.listeners.PreviewVideoPreparedListener;
import app.ui.listeners.NextVideoClickListener;
import app.ui.listeners.PreviousVideoClickListener;
import app.ui.listeners.PreviewClipsPreparedListener;
import app.ui.listeners.VideoCompletionListener;

import java.io.IOException;

public class PreviewMediaFragment extends BaseTargetFragment {

    /**
     * Index of the clip that multi-clip playback starts from.
     */
    public static final int FIRST_CLIP_INDEX = 0;

    public ImageView imageView, deleteButton;
    public CustomVideoView videoView;
    public CustomButton backButton;

    public PreviewMediaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is locked from creation until onDestroy, which restores full-sensor rotation.
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment pushes itself each time its view is built.
        AppState.getNavigator().push(this);

        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_preview_media, container, false);

        imageView = rootLayout.findViewById(R.id.imageViewPreviewMedia);
        videoView = rootLayout.findViewById(R.id.videoViewPreviewMedia);
        backButton = rootLayout.findViewById(R.id.buttonPreviewMediaBackWrapper);
        deleteButton = rootLayout.findViewById(R.id.imageViewPreviewMediaDelete);

        backButton.setText(MainLabels.getBack());
        backButton.setOnClickListener(new PreviewBackClickListener());
        // The delete listener receives this fragment so that it can act on the screen being shown.
        deleteButton.setOnClickListener(new DeleteMediaClickListener(this));

        final Event selectedEvent = AppUtils.getCurrentEvent();
        // The newest item is the last one in the list. The list must not be empty, or index -1
        // would be requested.
        int lastElementIndex = selectedEvent.mediaList.size() - 1;
        Media selectedMedia = selectedEvent.mediaList.get(lastElementIndex);

        Uri uri = Uri.parse(selectedMedia.mediaUri);

        if (selectedMedia.mediaType == Media.MEDIA_TYPE_IMAGE) {
            Bitmap bitmap = null;
            try {
                // Reads the full image through the content resolver. On an IOException the trace
                // is printed and the image view keeps its current visibility.
                bitmap = MediaStore.Images.Media.getBitmap(AppState.context.getContentResolver(), uri);
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (selectedMedia.mediaType == Media.MEDIA_TYPE_VIDEO) {
            // With exactly one path, the media's own mediaUri is played rather than that path.
            if (selectedMedia.videoFilesPaths.size() == 1) {
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                final MediaController mediaController = new MediaController(AppState.context);
                videoView.setMediaController(mediaController);
                videoView.setOnPreparedListener(new PreviewVideoPreparedListener(this));
            } else {
                // Any other count, including zero, takes this branch, so at least one path is
                // needed for get(0) to succeed. Playback starts at the first clip.
                Uri videoUri = Uri.parse(selectedMedia.videoFilesPaths.get(FIRST_CLIP_INDEX));
                videoView.setVideoURI(videoUri);
                videoView.requestFocus();
                final MediaController multipleMediaController = new MediaController(AppState.context);
                // The next and previous listeners both receive the media, so that they can reach
                // its other clip paths.
                multipleMediaController.setPrevNextListeners(new NextVideoClickListener(this, selectedMedia),
                        new PreviousVideoClickListener(this, selectedMedia));
                videoView.setMediaController(multipleMediaController);
                videoView.setOnPreparedListener(new PreviewClipsPreparedListener(this));
                // The completion listener also receives the media, so it knows the clips that
                // follow the one that just finished.
                videoView.setOnCompletionListener(new VideoCompletionListener(this, selectedMedia));
            }
            videoView.setVisibility(View.VISIBLE);
        }

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on every resume, not only on creation, so the bars are hidden again when the
        // fragment comes back to the foreground.
        AppState.topAppBar.setVisibility(View.GONE);
        AppState.bottomNavigationMenu.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
