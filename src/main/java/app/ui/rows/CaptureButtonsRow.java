/*
 * View holding the capture controls of the camera screens: camera switch, photo capture, record
 * start, pause, resume and stop, done, and the gallery thumbnail. The constructor inflates the
 * layout into this LinearLayout, looks each control up once and keeps it in a public field. Each
 * getter returns the same field, so direct access and the getter give the one shared instance.
 * Only the done label is set here; visibility and listeners are left to the holder.
 */
package app.ui.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;

/**
 * Column of capture buttons of the camera screens, the twin of CameraOptionsRow: it exposes each
 * button and its wrapper for the screen to show, hide and wire up, and attaches no listeners itself.
 */
public final class CaptureButtonsRow extends LinearLayout {
    /**
     * Public and not final, like every view field here: assigned once in the constructor and
     * readable directly or through the matching getter.
     */
    public RelativeLayout changeCameraRow;
    public ImageView changeCameraIcon;
    public RelativeLayout capturePhotoRow;
    public Button capturePhotoButton;
    public RelativeLayout startRecordRow;
    public Button startRecordButton;
    public LinearLayout pauseResumeRow;
    public Button pauseButton;
    public Button resumeButton;
    public Button stopRecordButton;
    public RelativeLayout doneRow;
    /**
     * Its text is set once, in the constructor, from MainLabels.getDone.
     */
    public Button doneButton;
    public RelativeLayout mediaGalleryRow;
    public ImageView mediaGalleryIcon;

    public CaptureButtonsRow(final Context context) {
        super(context);

        // The layout is inflated into this row, so rootView is this row itself.
        final LinearLayout rootView = (LinearLayout) ((LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_buttons_capture_camera_row, this);
        // Wrap content across and fill the parent's height, so the row is a column as wide as its
        // widest control; LayoutParams resolves to LinearLayout.LayoutParams, the nested class
        // this type inherits.
        rootView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // The generic findViewById needs no cast; each id has to exist in
        // layout_buttons_capture_camera_row, or its field is left null.
        changeCameraRow = rootView.findViewById(R.id.relativeLayoutButtonsCaptureCameraRowChangeCamera);
        changeCameraIcon = rootView.findViewById(R.id.imageViewButtonsCaptureCameraRowChangeCamera);
        capturePhotoRow = rootView.findViewById(R.id.relativeLayoutButtonsCaptureCameraRowCapturePhotoRow);
        capturePhotoButton = rootView.findViewById(R.id.buttonCaptureCameraRowCapturePhoto);
        startRecordRow = rootView.findViewById(R.id.relativeLayoutButtonsCaptureCameraRowStartRecord);
        startRecordButton = rootView.findViewById(R.id.buttonCaptureCameraRowStartRecord);
        pauseResumeRow = rootView.findViewById(R.id.linearLayoutButtonsCaptureCameraRowPauseResume);
        pauseButton = rootView.findViewById(R.id.buttonCaptureCameraRowPause);
        resumeButton = rootView.findViewById(R.id.buttonCaptureCameraRowResume);
        stopRecordButton = rootView.findViewById(R.id.buttonCaptureCameraRowStopRecord);
        doneRow = rootView.findViewById(R.id.relativeLayoutButtonsCaptureCameraRowDoneButton);
        doneButton = rootView.findViewById(R.id.buttonCaptureCameraRowDone);
        mediaGalleryRow = rootView.findViewById(R.id.relativeLayoutButtonsCameraRowMediaGallery);
        mediaGalleryIcon = rootView.findViewById(R.id.imageViewButtonsCaptureCameraRowViewMediaGallery);
        // The label is translated, so it is set here rather than in the layout.
        doneButton.setText(MainLabels.getDone());
    }

    /**
     * The getters hand back the constructor's lookups; since the fields are public and not final,
     * a caller that reassigns a field changes what its getter returns.
     */
    public RelativeLayout getRelativeLayoutButtonsCaptureCameraRowChangeCamera() {
        return changeCameraRow;
    }

    public ImageView getImageViewButtonsCaptureCameraRowChangeCamera() {
        return changeCameraIcon;
    }

    public RelativeLayout getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow() {
        return capturePhotoRow;
    }

    public Button getButtonCaptureCameraRowCapturePhoto() {
        return capturePhotoButton;
    }

    public RelativeLayout getRelativeLayoutButtonsCaptureCameraRowStartRecord() {
        return startRecordRow;
    }

    public Button getButtonCaptureCameraRowStartRecord() {
        return startRecordButton;
    }

    public LinearLayout getLinearLayoutButtonsCaptureCameraRowPauseResume() {
        return pauseResumeRow;
    }

    public Button getButtonCaptureCameraRowPause() {
        return pauseButton;
    }

    public Button getButtonCaptureCameraRowResume() {
        return resumeButton;
    }

    public Button getButtonCaptureCameraRowStopRecord() {
        return stopRecordButton;
    }

    public RelativeLayout getRelativeLayoutButtonsCaptureCameraRowDoneButton() {
        return doneRow;
    }

    public Button getButtonCaptureCameraRowDone() {
        return doneButton;
    }

    public RelativeLayout getRelativeLayoutButtonsCameraRowMediaGallery() {
        return mediaGalleryRow;
    }

    public ImageView getImageViewButtonsCaptureCameraRowViewMediaGallery() {
        return mediaGalleryIcon;
    }
}
