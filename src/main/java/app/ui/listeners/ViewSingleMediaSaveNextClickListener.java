package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.SupportInfo;
import constants.NavigationDirection;

/**
 * Click listener for saving or advancing media edits.
 */
public final class ViewSingleMediaSaveNextClickListener implements View.OnClickListener {

    public final ViewSingleMediaFragment fragment;

    /**
     * Constructs a new {@code ViewSingleMediaSaveNextClickListener}.
     *
     * @param fragment The {@link ViewSingleMediaFragment} that the {@link ViewSingleMediaSaveNextClickListener} is associated to.
     */
    public ViewSingleMediaSaveNextClickListener(ViewSingleMediaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method callback triggered by the save/next container button. The button text decides whether
     * the edits are saved or the editor moves on to the next media.
     *
     * @param v The {@link View} component from the media gallery screen thats clicked.
     */
    @Override
    public void onClick(View v) {
        // The mode is chosen by the label text, as set from MainLabels.getNext() or getSave().
        if (this.fragment.saveWrapperButton.getText().toString().equals(MainLabels.getNext())) {
            SupportInfo.getInstance().logEvent("buttonMediaSaveWrapper Next clicked.");
            // Next closes any pending specification menu without saving it.
            if (this.fragment.specificationMode) {
                this.fragment.specificationMode = false;
                this.fragment.addSpecificationsMenu.setVisibility(View.GONE);
                this.fragment.addSpecificationsIcon.setImageResource(R.mipmap.menu_ar);
            }
            if (this.fragment.backgroundLineActive) {
                this.fragment.backgroundLineActive = false;
                this.fragment.removeBackgroundIcon.setImageResource(R.mipmap.show_horizon);
            }
            // Highlight mode is exited before navigating or closing.
            ViewSingleMediaFragment.exitHighlightMode(this.fragment);
            // Close the editor after the last media, otherwise move to the next one
            if (ViewSingleMediaFragment.currentIndex == this.fragment.mediaList.size() - 1) {
                // currentIndex is static, so every ViewSingleMediaFragment shares it. Reaching the
                // last index closes the editor.
                ViewSingleMediaFragment.closeEditor(this.fragment);
            } else {
                ViewSingleMediaFragment.navigateToMedia(this.fragment, NavigationDirection.NEXT);
            }
        } else {
            if (this.fragment.saveWrapperButton.getText().toString().equals(MainLabels.getSave())) {
                SupportInfo.getInstance().logEvent("buttonMediaSaveWrapper Save clicked.");
                // Edits are saved only when there are unsaved changes. Navigation follows either
                // way.
                if (ViewSingleMediaFragment.hasUnsavedChanges(fragment)) {
                    ViewSingleMediaFragment.saveMediaEdits(fragment);
                }
                // Close the editor after the last media, otherwise move to the next one
                if (ViewSingleMediaFragment.currentIndex == this.fragment.mediaList.size() - 1) {
                    ViewSingleMediaFragment.closeEditor(this.fragment);
                } else {
                    // Here navigation comes first and state is reset afterwards, the reverse of
                    // the Next branch.
                    ViewSingleMediaFragment.navigateToMedia(this.fragment, NavigationDirection.NEXT);
                    ViewSingleMediaFragment.exitHighlightMode(this.fragment);
                    // These resets run unconditionally and also clear highlightMode and the
                    // highlight icon. They are skipped on the last media because the editor closes
                    // instead.
                    this.fragment.backgroundLineActive = false;
                    this.fragment.specificationMode = false;
                    this.fragment.highlightMode = false;
                    this.fragment.addSpecificationsMenu.setVisibility(View.GONE);
                    this.fragment.removeBackgroundIcon.setImageResource(R.mipmap.show_horizon);
                    this.fragment.addSpecificationsIcon.setImageResource(R.mipmap.menu_ar);
                    this.fragment.addHighlightIcon.setImageResource(R.mipmap.highlight);
                }
            }
        }
    }
}
