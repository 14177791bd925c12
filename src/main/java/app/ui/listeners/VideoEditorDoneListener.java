/*
 * On a done click, asks for confirmation before the media is completed. No is wired to
 * DismissClickListener, and Yes to VideoStitchClickListener with the fragment and the dialog.
 */
package app.ui.listeners;

import android.text.Html;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;

/**
 * Listens for click on the video editor layout's done button.
 */
public final class VideoEditorDoneListener implements View.OnClickListener {

    public final VideoEditorFragment videoEditorFragment;

    public VideoEditorDoneListener(final VideoEditorFragment videoEditorFragment){
        this.videoEditorFragment = videoEditorFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("onDoneClickListener clicked.");
        // Ask for confirmation before completing the media.
        final InputDialog completeDialog = new InputDialog(AppState.context);
        // The label is parsed as HTML, so markup in it is rendered rather than shown as plain
        // text.
        completeDialog.setMessage(Html.fromHtml(MainLabels.getCompleteMedia()));
        completeDialog.setNegativeText(MainLabels.getNo());
        completeDialog.setPositiveText(MainLabels.getYes());
        completeDialog.negativeButton.setOnClickListener(new DismissClickListener(completeDialog));
        completeDialog.positiveButton.setOnClickListener(new VideoStitchClickListener(videoEditorFragment, completeDialog));
        completeDialog.show();
    }
}
