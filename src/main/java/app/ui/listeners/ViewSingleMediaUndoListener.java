package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.SupportInfo;

/**
 * Listener for user requests to remove the last drawn shape.
 */
public final class ViewSingleMediaUndoListener implements View.OnClickListener {

    public final ViewSingleMediaFragment fragment;

    /**
     * Constructs a new {@code ViewSingleMediaUndoListener}.
     *
     * @param fragment The {@link ViewSingleMediaFragment} that the {@link ViewSingleMediaUndoListener} is associated to.
     */
    public ViewSingleMediaUndoListener(ViewSingleMediaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method callback for the undo button press. If there is at least one drawn shape, the last one
     * is removed from the list and the last shape view (tagged 9998) is removed from the canvas.
     *
     * <p>The undo panel is hidden once no shapes remain and the save button is shown.
     *
     * @param view The {@link View} component from the media editor interface that was clicked to
     *             remove the last drawn shape.
     */
    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("relativeLayoutViewSingleMediaUndoWrapper clicked.");
        // An empty shape list makes the click a no-op, so extra undo presses are harmless.
        if (!this.fragment.drawnShapeViews.isEmpty()) {
            // Remove the last recorded shape from the drawn shapes list and track state
            this.fragment.drawnShapeViews.remove(this.fragment.drawnShapeViews.size() - 1);
            // The media stays marked as checked for shapes even after its last shape is undone.
            this.fragment.mediaCheckedForShapes = true;
            // Find the last shape view on the canvas
            for (int i = this.fragment.specificationCanvas.getChildCount() - 1; i >= 0; i--) {
                // Children are scanned from last to first, so the most recently added view tagged
                // 9998 goes. That matches the shape entry just removed. Each child needs a
                // non-null tag. Only an Integer tag matches, because equals compares against a
                // boxed Integer.
                View childView = this.fragment.specificationCanvas.getChildAt(i);
                if (childView.getTag().equals(9998)) {
                    // Remove the shape view and refresh the display
                    this.fragment.specificationCanvas.removeViewAt(i);
                    this.fragment.specificationCanvas.invalidate();
                    // At most one canvas view is removed per click, matching the single list entry
                    // removed.
                    break;
                }
            }
            // Hide the undo panel now that all of the shape views have been removed
            if (this.fragment.drawnShapeViews.isEmpty()) {
                // INVISIBLE rather than GONE keeps the panel's space in the layout.
                this.fragment.undoPanel.setVisibility(View.INVISIBLE);
            }
            // Show the save button
            this.fragment.saveWrapperButton.setText(MainLabels.getSave());
            // The save button is shown after every undo, including the one that empties the list.
            this.fragment.saveWrapperButton.setVisibility(View.VISIBLE);
        }
    }
}
