package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;

import app.main.AppState;
import app.main.AppUtils;
import app.main.SupportInfo;
import app.media.Preferences;

/**
 * Toggles specification mode, with specificationMode choosing the branch. False opens the
 * menu; true closes it unless DismissMenuClickListener set specificationsMenuDismissed.
 */
public final class SpecificationMenuClickListener implements View.OnClickListener {

    public final ViewSingleMediaFragment fragment;

    public SpecificationMenuClickListener(ViewSingleMediaFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.specificationMode) {
            SupportInfo.getInstance().logEvent("relativeLayoutGalleryViewerAddSpecifications On SpecificationMenu clicked.");
            //Add specifications menu is shown above tool buttons
            //and outside main image view without gap between them
            if (this.fragment.mediaWrapper.getHeight() > this.fragment.imageContainer.getHeight()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fragment.addSpecificationsMenu.getLayoutParams();
                // The gap is the height difference in px plus 15 dp, so heights 1200 and 1000 at
                // density 2 give 230 px. Top and bottom margins get the same value.
                float layoutGap = this.fragment.mediaWrapper.getHeight() - this.fragment.imageContainer.getHeight() + AppUtils.dpToPx(15.0f, AppState.context);
                params.setMargins((int) AppUtils.dpToPx(5.0f, AppState.context), (int) layoutGap, 0, (int) layoutGap);
                this.fragment.addSpecificationsMenu.setLayoutParams(params);
            }
            //Indicate that shape selection and drawing is in progress
            this.fragment.specificationMode = true;
            //Change icon to pressed version
            this.fragment.addSpecificationsIcon.setImageResource(R.mipmap.menu_ar_pressed);
            //Show all drawn shapes over canvas
            if (this.fragment.specificationCanvas.getChildCount() != 0) {
                for (int i = 0; i < this.fragment.specificationCanvas.getChildCount(); i++) {
                    // Views tagged 9999 are left as they are; every other canvas child becomes
                    // visible.
                    if (!this.fragment.specificationCanvas.getChildAt(i).getTag().equals(9999)) {
                        this.fragment.specificationCanvas.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
            //Hide background line for alignment.
            if (this.fragment.backgroundLineActive) {
                this.fragment.backgroundLineActive = false;
                this.fragment.backgroundLineGuide.setVisibility(View.GONE);
                this.fragment.removeBackgroundIcon.setImageResource(R.mipmap.show_horizon);
            }
            //Disable highlight mode if activated.
            if (this.fragment.highlightMode) {
                this.fragment.highlightMode = false;
                this.fragment.specificationCanvas.setOnTouchListener(null);
                this.fragment.addHighlightIcon.setImageResource(R.mipmap.highlight);
                this.fragment.shapesFormsPanel.setVisibility(View.GONE);
                this.fragment.coloursPanel.setVisibility(View.GONE);
                this.fragment.thicknessPanel.setVisibility(View.GONE);
                this.fragment.undoPanel.setVisibility(View.INVISIBLE);
            }
            //Enable shapes drawing and selection
            this.fragment.addSpecificationsMenu.setVisibility(View.VISIBLE);
            //Re-check selected specifications
            this.fragment.restoreSelectedSpecifications();
            // The delete icon is hidden while shapes are being edited and shown again on close.
            this.fragment.deleteIcon.setVisibility(View.INVISIBLE);
        } else {
            SupportInfo.getInstance().logEvent("relativeLayoutGalleryViewerAddSpecifications Off SpecificationMenu clicked.");
            // When specificationsMenuDismissed is set, the menu is only shown again and the flag
            // reset, and specificationMode stays true.
            if (!this.fragment.specificationsMenuDismissed) {
                //Prevent further drawing
                this.fragment.specificationMode = false;
                //Reset activated background line
                this.fragment.backgroundLineActive = false;
                //Recover button color
                this.fragment.addSpecificationsIcon.setImageResource(R.mipmap.menu_ar);
                // The background toggle comes back only when that preference is set.
                if (Preferences.getBoolean("scene_background_available")) {
                    this.fragment.removeBackgroundLayout.setVisibility(View.VISIBLE);
                }
                //Disable drawing and selection of new shapes
                this.fragment.addSpecificationsMenu.setVisibility(View.GONE);
                this.fragment.exitSpecificationMode();
                //Disable row selections
                if (this.fragment.specificationsContainer.getChildCount() != 0) {
                    for (int i = 0; i < this.fragment.specificationsContainer.getChildCount(); i++) {
                        SummaryInfoRow liveSummaryRow = (SummaryInfoRow) this.fragment.specificationsContainer.getChildAt(i);
                        liveSummaryRow.setImageResource(R.color.transparent);
                        androidx.activity.AppUtils.setRegularFont(liveSummaryRow.getSpecificationText());
                    }
                }
                //Clear new unsaved shapes
                if (this.fragment.specificationCanvas.getChildCount() != 0) {
                    for (int i = 0; i < this.fragment.specificationCanvas.getChildCount(); i++) {
                        // Children tagged 9999 or 9998 survive; all others are removed as unsaved.
                        if (!this.fragment.specificationCanvas.getChildAt(i).getTag().equals(9999) &&
                                !this.fragment.specificationCanvas.getChildAt(i).getTag().equals(9998)) {
                            this.fragment.specificationCanvas.removeViewAt(i);
                            // removeViewAt shifts later children down one index, so i is stepped
                            // back to check the child that moved into slot i.
                            i--;
                        }
                    }
                }
                //Remove tracking for specification selection.
                this.fragment.selectedSpecifications.clear();
                this.fragment.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                this.fragment.addSpecificationsMenu.setVisibility(View.VISIBLE);
                this.fragment.specificationsMenuDismissed = false;
            }
        }
        // Mirrors the final state of specificationMode after either branch, including the
        // specificationsMenuDismissed path where it stays true.
        this.fragment.specificationsFeatureEnabled = this.fragment.specificationMode;
    }
}
