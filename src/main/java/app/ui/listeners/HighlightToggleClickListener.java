/*
 * Toggles the media fragment's highlight mode on each tap, using the fragment's highlightMode flag
 * as the shared state. Turning it on attaches a ShapeDrawTouchListener to the canvas and shows the
 * shape, thickness and colour panels. It also reveals drawn shapes and switches off the background
 * line and the specifications menu, so those modes are never on together. Turning it off detaches
 * the touch listener and hides the panels.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import app.main.AppState;
import app.main.AppUtils;
import app.main.SupportInfo;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

public final class HighlightToggleClickListener implements View.OnClickListener {

    public final ViewSingleMediaFragment mediaFragment;

    public HighlightToggleClickListener(ViewSingleMediaFragment mediaFragment) {
        this.mediaFragment = mediaFragment;
    }

    @Override
    public void onClick(View v) {
        if (mediaFragment.highlightMode) {
            SupportInfo.getInstance().logEvent("relativeLayoutGalleryViewerAddHighlight Off ShapeMenu clicked.");
            mediaFragment.highlightMode = false;
            // Removing the touch listener stops new shapes being drawn; shape views already on the
            // canvas are not hidden or removed in this branch.
            mediaFragment.specificationCanvas.setOnTouchListener(null);
            mediaFragment.addHighlightIcon.setImageResource(R.mipmap.highlight);
            mediaFragment.shapesFormsPanel.setVisibility(View.GONE);
            mediaFragment.coloursPanel.setVisibility(View.GONE);
            mediaFragment.thicknessPanel.setVisibility(View.GONE);
            // Undo is made INVISIBLE rather than GONE, so it keeps its layout space while hidden.
            mediaFragment.undoPanel.setVisibility(View.INVISIBLE);
        } else {
            SupportInfo.getInstance().logEvent("relativeLayoutGalleryViewerAddHighlight On ShapeMenu clicked.");
            mediaFragment.highlightMode = true;
            // A fresh ShapeDrawTouchListener is made each time, so its firstTouch flag and start
            // point never carry over from an earlier session.
            mediaFragment.specificationCanvas.setOnTouchListener(new ShapeDrawTouchListener(mediaFragment));
            mediaFragment.addHighlightIcon.setImageResource(R.mipmap.highlight_pressed);
            mediaFragment.shapesFormsPanel.setVisibility(View.VISIBLE);
            mediaFragment.thicknessPanel.setVisibility(View.VISIBLE);
            // When the wrapper is taller than the image container, the colours panel's bottom
            // margin becomes the height difference in px plus 15 dp. For example, 800 and 700 at
            // density 2 give 130 px.
            if (mediaFragment.mediaWrapper.getHeight() > mediaFragment.imageContainer.getHeight()) {
                int displacement = (int) ((mediaFragment.mediaWrapper.getHeight() - mediaFragment.imageContainer.getHeight()) + AppUtils.dpToPx(15.0F, AppState.context));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaFragment.coloursPanel.getLayoutParams();
                // The left, top and right margins of 5 are raw pixels, not dp.
                params.setMargins(5, 5, 5, displacement);
                mediaFragment.coloursPanel.setLayoutParams(params);
            }
            // When the wrapper is not taller, the panel keeps whatever margins an earlier toggle
            // set, since its params are only changed inside that branch.
            mediaFragment.coloursPanel.setVisibility(View.VISIBLE);
            // Undo appears only when at least one drawn shape exists to remove.
            if (!mediaFragment.drawnShapeViews.isEmpty()) {
                mediaFragment.undoPanel.setVisibility(View.VISIBLE);
            }
            // Every child is shown unless tagged 9999, including the 9998-tagged shapes added by
            // ShapeDrawTouchListener; getTag().equals needs a non-null tag, so each canvas child
            // must carry one.
            if (mediaFragment.specificationCanvas.getChildCount() != 0) {
                for (int x = 0; x < mediaFragment.specificationCanvas.getChildCount(); x++) {
                    // children tagged 9999 stay hidden
                    if (!mediaFragment.specificationCanvas.getChildAt(x).getTag().equals(9999)) {
                        mediaFragment.specificationCanvas.getChildAt(x).setVisibility(View.VISIBLE);
                    }
                }
            }
            //make sure that if the background line was active, it can't be active whilst in shapes mode.
            if (mediaFragment.backgroundLineActive) {
                mediaFragment.backgroundLineActive = false;
                mediaFragment.backgroundLineGuide.setVisibility(View.GONE);
                mediaFragment.removeBackgroundIcon.setImageResource(R.mipmap.show_horizon);
            }
            //make sure that if the specs menu was active, it can't be active whilst in shapes mode.
            if (mediaFragment.specificationMode) {
                mediaFragment.specificationMode = false;
                mediaFragment.addSpecificationsIcon.setImageResource(R.mipmap.menu_ar);
                mediaFragment.addSpecificationsMenu.setVisibility(View.GONE);
            }
        }
    }
}
