/*
 * Deletes the newest media item of the current event after the user confirms. It dismisses the
 * dialog, removes the media files, drops the list entry and deletes the event if it is left empty.
 * It then saves offline events, clears the placeholder bitmap and pops back to the previous
 * fragment.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.models.Media;

import app.ui.dialog.InputDialog;
import app.main.AppState;
import navigation.FragmentStack;

import java.io.File;

public final class DeleteLastMediaClickListener implements View.OnClickListener {
    public final InputDialog dialog;

    public DeleteLastMediaClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Confirmation dialog is dismissed here
        this.dialog.dismiss();
        Event eventToUpdate = androidx.activity.AppUtils.getCurrentEvent();
        // The last entry is the one deleted; the list must not be empty here, or get(-1) throws.
        int mediaIndex = eventToUpdate.mediaList.size() - 1;
        Media mediaToDelete = eventToUpdate.mediaList.get(mediaIndex);
        String path;
        File file;
        //Media of type 2 is stored as several video files
        if (mediaToDelete.mediaType == Media.MEDIA_TYPE_VIDEO) {
            // A video item owns several files; each path is parsed as a URI and files that no
            // longer exist are skipped.
            for (String videoFilePath : mediaToDelete.videoFilesPaths) {
                path = Uri.parse(videoFilePath).getPath();
                file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } else {
            path = Uri.parse(mediaToDelete.mediaUri).getPath();
            file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        eventToUpdate.mediaList.remove(mediaToDelete);
        if (eventToUpdate.mediaList.isEmpty()) {
            // An event left with no media is removed entirely before the offline store is saved.
            androidx.activity.AppUtils.deleteEvent(eventToUpdate);
        }
        androidx.activity.AppUtils.saveOfflineEvents();
        //Remove bitmap from global state
        AppState.placeholderBitmap = null;

        AppState.getNavigator().pop();
        FragmentStack.showTopFragment();
    }
}
