package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;

/**
 * Click listener for selecting and unselecting an augmented feature.
 */
public final class AugmentedFeatureToggleListener implements View.OnClickListener {

    public final CaptureMediaARFragment fragment;
    public final SummaryInfoRow row;
    public final String featureName;
    /**
     * Per-listener flag that starts false and changes only in onClick. Odd clicks add the anchor,
     * and even clicks remove it.
     */
    public boolean selected;

    /**
     * Constructs a new {@code AugmentedFeatureToggleListener}.
     *
     * @param fragment The {@link CaptureMediaARFragment} that the {@link AugmentedFeatureToggleListener} is associated to.
     * @param summaryInfoRow The {@link SummaryInfoRow} that we are interested in adding/removing an augmented feature from.
     * @param featureName The {@link String} name of the augmented feature.
     */
    public AugmentedFeatureToggleListener(CaptureMediaARFragment fragment, SummaryInfoRow summaryInfoRow, String featureName) {
        this.fragment = fragment;
        this.row = summaryInfoRow;
        this.featureName = featureName;
        this.selected = false;
    }

    /**
     * Method triggered by the row click, which toggles the {@code selected} flag and adds or removes
     * the feature accordingly.
     *
     * @param v The {@link android.view.View} component that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The flag flips before acting, so the first click adds the anchor.
        this.selected = !this.selected;
        if (this.selected) {
            CaptureMediaARFragment.addFeatureAnchor(this.fragment, row, featureName);
        } else {
            // Removal passes only the row, not the feature name.
            CaptureMediaARFragment.removeFeatureAnchor(this.fragment, row);
        }
    }
}
