/*
 * Connects a summary row click to CaptureMediaARFragment.removeFeatureAnchor and passes it the
 * fragment and the row given at construction.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;

/**
 * Listens for clicks on a row of the summary view layout.
 */
public final class SummaryInfoRowListener implements View.OnClickListener {

    public final CaptureMediaARFragment captureMediaARFragment;
    public final SummaryInfoRow row;

    public SummaryInfoRowListener(final CaptureMediaARFragment captureMediaARFragment, final SummaryInfoRow row){
        this.captureMediaARFragment = captureMediaARFragment;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        // The method is static, so the fragment is passed in explicitly; each row needs its own
        // listener because the row is fixed in this object.
        CaptureMediaARFragment.removeFeatureAnchor(captureMediaARFragment, row);
    }
}
