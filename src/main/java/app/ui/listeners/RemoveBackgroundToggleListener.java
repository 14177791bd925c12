/*
 * Toggles the background-line mode of the single-media editor. Turning it on switches off
 * specification and highlight modes and their panels, and hides every specification row. It then
 * loads the current media's stored line percent and enabled flag, posts a slider setup, shows the
 * line guide and hides the delete icon. Turning it off resets the line to disabled at 0 and shows
 * the delete icon again. In both cases the save button text is set, and the button is shown when
 * the list holds exactly one media.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.SupportInfo;

/**
 * Listens for click of the background removal button in the editing menu.
 */
public final class RemoveBackgroundToggleListener implements View.OnClickListener {

    public final ViewSingleMediaFragment viewSingleMediaFragment;

    public RemoveBackgroundToggleListener(final ViewSingleMediaFragment viewSingleMediaFragment) {
        this.viewSingleMediaFragment = viewSingleMediaFragment;
    }

    @Override
    public void onClick(View v) {
        // backgroundLineActive holds the toggle state, and each click takes the opposite branch
        // from the last one.
        if(!viewSingleMediaFragment.backgroundLineActive){
            SupportInfo.getInstance().logEvent("relativeLayoutGalleryViewerRemoveBackground On BackgroundMenu clicked.");
            viewSingleMediaFragment.backgroundLineActive = true;
            viewSingleMediaFragment.removeBackgroundIcon.setImageResource(R.mipmap.show_horizon_pressed);
            if(viewSingleMediaFragment.specificationMode){
                viewSingleMediaFragment.specificationMode = false;
                viewSingleMediaFragment.addSpecificationsMenu.setVisibility(View.GONE);
                viewSingleMediaFragment.addSpecificationsIcon.setImageResource(R.mipmap.menu_ar);
            }
            if(viewSingleMediaFragment.highlightMode){
                viewSingleMediaFragment.highlightMode = false;
                viewSingleMediaFragment.addHighlightIcon.setImageResource(R.mipmap.highlight);
                viewSingleMediaFragment.shapesFormsPanel.setVisibility(View.GONE);
                viewSingleMediaFragment.thicknessPanel.setVisibility(View.GONE);
                viewSingleMediaFragment.coloursPanel.setVisibility(View.GONE);
                viewSingleMediaFragment.undoPanel.setVisibility(View.INVISIBLE);
            }
            // Rows are only hidden, not removed, so getChildCount() stays the same while the loop
            // runs.
            if(viewSingleMediaFragment.specificationCanvas.getChildCount() != 0){
                for(int index = 0; index < viewSingleMediaFragment.specificationCanvas.getChildCount(); index++){
                    View removeSpecificationRow = viewSingleMediaFragment.specificationCanvas.getChildAt(index);
                    removeSpecificationRow.setVisibility(View.GONE);
                }
            }
            // Both values come from the media at the static currentIndex and are set before the
            // slider setup is posted, so it sees them.
            viewSingleMediaFragment.backgroundLinePercent = viewSingleMediaFragment.mediaList.get(ViewSingleMediaFragment.currentIndex).removeBackgroundLinePercent;
            viewSingleMediaFragment.removeBackgroundEnabled = viewSingleMediaFragment.mediaList.get(ViewSingleMediaFragment.currentIndex).isRemoveBackgroundEnabled;
            // Posting queues MediaSliderSetup to run later on the container's UI thread, after
            // this click handler returns.
            viewSingleMediaFragment.imageContainer.post(new MediaSliderSetup(viewSingleMediaFragment));
            // The null check allows for the guide not existing yet when the mode is turned on.
            if(viewSingleMediaFragment.backgroundLineGuide != null) {
                viewSingleMediaFragment.backgroundLineGuide.setVisibility(View.VISIBLE);
            }
            viewSingleMediaFragment.deleteIcon.setVisibility(View.INVISIBLE);
        }else{
            SupportInfo.getInstance().logEvent("relativeLayoutGalleryViewerRemoveBackground Off BackgroundMenu clicked.");
            viewSingleMediaFragment.backgroundLineActive = false;
            viewSingleMediaFragment.specificationMode = false;
            viewSingleMediaFragment.removeBackgroundIcon.setImageResource(R.mipmap.show_horizon);
            // The off branch calls the guide with no null check, so it expects backgroundLineGuide
            // to be non-null here.
            viewSingleMediaFragment.backgroundLineGuide.setVisibility(View.GONE);
            viewSingleMediaFragment.removeBackgroundEnabled = false;
            // Turning off discards the line: removal is disabled and the percent goes back to 0.
            viewSingleMediaFragment.backgroundLinePercent = 0.0F;
            viewSingleMediaFragment.deleteIcon.setVisibility(View.VISIBLE);
        }
        // With one media the save button is shown; with more, its visibility is left as it was,
        // but its text is set either way.
        if(viewSingleMediaFragment.mediaList.size() == 1)
            viewSingleMediaFragment.saveWrapperButton.setVisibility(View.VISIBLE);
        viewSingleMediaFragment.saveWrapperButton.setText(MainLabels.getSave());
    }
}
