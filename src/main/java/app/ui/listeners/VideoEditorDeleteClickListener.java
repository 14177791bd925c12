/*
 * Confirms deletion of the video being edited: removes it from the editor's list and the app's
 * media, then loads the neighbouring video or, with none left, returns to the media screen,
 * deleting the event when it has no media.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;

import app.ui.dialog.InputDialog;
import navigation.FragmentStack;

public final class VideoEditorDeleteClickListener implements View.OnClickListener
{
    public final VideoEditorFragment videoEditorFragment;
    public final InputDialog dialog;

    @Override
    public final void onClick(View view)
    {
        // Read before removal so the neighbour can be found. Deleting index 2 of 3 leaves size 2,
        // equal to the index, so the new last item at 1 loads; deleting index 0 of 3 loads the
        // item that moved into 0.
        int currentIndex = videoEditorFragment.videoList.indexOf(videoEditorFragment.currentMedia);

        videoEditorFragment.videoList.remove(videoEditorFragment.currentMedia);
        AppUtils.deleteMedia(videoEditorFragment.currentMedia);

        if (!videoEditorFragment.videoList.isEmpty())
        {
            if (currentIndex == videoEditorFragment.videoList.size())
                videoEditorFragment.loadMedia(videoEditorFragment.videoList.get(currentIndex - 1));
            else
                videoEditorFragment.loadMedia(videoEditorFragment.videoList.get(currentIndex));
        }
        else
        {
            // The editor's list being empty is not enough; the event is deleted only when its
            // whole media list is also empty.
            if (AppUtils.getCurrentMediaList().isEmpty())
                AppUtils.deleteEvent(AppUtils.currentEvent);

            FragmentStack.showFragment(new MediaFragment());
        }

        dialog.dismiss();
    }

    public VideoEditorDeleteClickListener(VideoEditorFragment fragment, InputDialog inputDialog)
    {
        this.videoEditorFragment = fragment;
        this.dialog = inputDialog;
    }
}
