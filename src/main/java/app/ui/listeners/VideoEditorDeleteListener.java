/*
 * On a delete click, shows a yes/no dialog about deleting the whole video. No is wired to
 * DialogDismissClickListener, and Yes to VideoEditorDeleteClickListener with the fragment and the
 * dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;

/**
 * Listens for click on the video editor layout's delete button.
 */
public final class VideoEditorDeleteListener implements View.OnClickListener {

    public final VideoEditorFragment videoEditorFragment;

    public VideoEditorDeleteListener(final VideoEditorFragment videoEditorFragment){
        this.videoEditorFragment = videoEditorFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutVideoEditorDeleteWrapper clicked.");
        // Ask for confirmation before deleting the whole video.
        final InputDialog deleteDialog = new InputDialog(AppState.context);
        deleteDialog.setMessage(MainLabels.getDeleteEntireVideo());
        deleteDialog.setNegativeText(MainLabels.getNo());
        deleteDialog.setPositiveText(MainLabels.getYes());
        deleteDialog.negativeButton.setOnClickListener(new DialogDismissClickListener(deleteDialog));
        // Both button listeners receive the dialog they belong to, and the Yes listener also gets
        // the fragment whose video is affected.
        deleteDialog.positiveButton.setOnClickListener(new VideoEditorDeleteClickListener(videoEditorFragment, deleteDialog));
        deleteDialog.show();
    }
}
