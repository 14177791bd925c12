/*
 * Row view for one augmented feature string. The constructor inflates the row layout into itself,
 * shows the string in white and keeps the check box and wrapper, so other code can highlight the
 * row and find the ticked rows at delete time. The string is kept so that a ticked row still tells
 * which feature it stands for.
 */
package app.ui.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talneNex.VIDEO1st.R;

import app.main.AppState;
import androidx.activity.AppUtils;

/**
 * One added augmented feature on the settings screen. SettingsAugmentedCheckListener highlights the
 * row when its check box is ticked, and the delete button removes the ticked rows' features.
 */
public final class AugmentedFeatureRow extends RelativeLayout {
    public final String augmentedFeature;
    public final CheckBox checkBox;
    public final RelativeLayout mainWrapper;

    public AugmentedFeatureRow(final Context context, final String augmentedFeature) {
        super(context);
        this.augmentedFeature = augmentedFeature;

        // Inflating with this as root attaches the layout to the row and returns the row itself,
        // so rootView is this view; the inflater comes from AppState.context, not from the
        // constructor's context.
        final RelativeLayout rootView = (RelativeLayout) ((LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_augmented_feature_row, this);

        mainWrapper = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutAugmentedFeatureRowMainWrapper);
        checkBox = (CheckBox) rootView.findViewById(R.id.checkBoxDeleteCurrentRow);
        final TextView text = (TextView) rootView.findViewById(R.id.textViewAugmentedFeatureRow);
        text.setText(augmentedFeature);
        text.setTextColor(AppUtils.getWhiteColor());
    }

    public CheckBox getCheckBoxDeleteCurrentRow() {
        return checkBox;
    }

    public RelativeLayout getRelativeLayoutAugmentedFeatureRowMainWrapper() {
        return mainWrapper;
    }

    public String getAugmentedFeature() {
        return augmentedFeature;
    }
}
