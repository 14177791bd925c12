/*
 * Inflates the camera options row layout into this LinearLayout and keeps its rows and icons in
 * public fields, each also returned by a getter. The constructor does all the work: it inflates
 * the layout, looks up each view by id and hides the auto cue row. The getters only return
 * whatever those lookups stored, so callers may use either a field or its getter. Because the
 * fields are public and not final, assigning one from outside also changes what its getter
 * returns.
 */
package app.ui.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;

import app.main.AppState;

public final class CameraOptionsRow extends LinearLayout {
    /**
     * Each view field is set once in the constructor by findViewById; an id missing from the
     * layout leaves its field null, and for the auto cue row the setVisibility call below would
     * then throw.
     */
    public RelativeLayout audioRow;
    public ImageView audioIcon;
    public RelativeLayout lightningRow;
    public ImageView lightningIcon;
    public RelativeLayout specificationRow;
    public ImageView specificationIcon;
    public RelativeLayout autoCueRow;
    public ImageView autoCueIcon;
    public RelativeLayout rowHorizontalLine;
    public ImageView removeBackgroundIcon;

    public CameraOptionsRow(final Context context) {
        super(context);

        // Inflating with this row as root attaches the layout to it and returns the root, so
        // rootView is this row itself, and the LinearLayout cast holds. The inflater comes from
        // AppState.context, not from the context argument.
        final LinearLayout rootView = (LinearLayout) ((LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_options_camera_row, this);

        // The row takes only the width it needs and fills its parent's height.
        rootView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        specificationRow = rootView.findViewById(R.id.relativeLayoutOptionsCameraRowSpecification);
        autoCueRow = rootView.findViewById(R.id.relativeLayoutOptionsCameraRowAutoCue);
        lightningRow = rootView.findViewById(R.id.relativeLayoutOptionsCameraRowLightning);
        audioRow = rootView.findViewById(R.id.relativeLayoutOptionsCameraRowAudio);
        rowHorizontalLine = rootView.findViewById(R.id.relativeLayoutOptionsCameraHorizontalLine);
        // GONE hides the auto cue row and frees its space. Its icon is still looked up and
        // returned, so a caller must set the row visible before it shows.
        autoCueRow.setVisibility(View.GONE);

        audioIcon = rootView.findViewById(R.id.imageViewOptionsCameraRowSound);
        lightningIcon = rootView.findViewById(R.id.imageViewOptionsCameraRowFlashOnOff);
        specificationIcon = rootView.findViewById(R.id.imageViewOptionsCameraRowSpecification);
        autoCueIcon = rootView.findViewById(R.id.imageViewOptionsCameraRowAutoCue);
        // Unlike the other icons, the remove background icon has no row field of its own.
        removeBackgroundIcon = rootView.findViewById(R.id.imageViewOptionsCameraViewerRemoveBackground);
    }

    public ImageView getImageViewOptionsCameraRowAutoCue() {
        return autoCueIcon;
    }

    public ImageView getImageViewOptionsCameraRowFlashOnOff() {
        return lightningIcon;
    }

    public ImageView getImageViewOptionsCameraRowSound() {
        return audioIcon;
    }

    public ImageView getImageViewOptionsCameraRowSpecification() {
        return specificationIcon;
    }

    public ImageView getImageViewOptionsCameraViewerRemoveBackground() {
        return removeBackgroundIcon;
    }

    public RelativeLayout getRelativeLayoutOptionsCameraHorizontalLine() {
        return rowHorizontalLine;
    }

    public RelativeLayout getRelativeLayoutOptionsCameraRowAudio() {
        return audioRow;
    }

    public RelativeLayout getRelativeLayoutOptionsCameraRowAutoCue() {
        return autoCueRow;
    }

    public RelativeLayout getRelativeLayoutOptionsCameraRowLightning() {
        return lightningRow;
    }

    public RelativeLayout getRelativeLayoutOptionsCameraRowSpecification() {
        return specificationRow;
    }
}
