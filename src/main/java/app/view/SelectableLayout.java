/*
 * Only the thumbnail is set by the constructor; the child layouts, listeners and selected flag are
 * assigned from outside.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

// One chunk of the video editor's strip: its thumbnail, selection frame, controls and their click listeners.
public final class SelectableLayout extends LinearLayout {

    public boolean selected;
    public Bitmap thumbnail;
    public RelativeLayout selectionLayout, leftArrowLayout, rightArrowLayout, deleteLayout, reRecordLayout;
    public OnClickListener moveLeftClickListener;
    public OnClickListener moveRightClickListener;
    public OnClickListener deleteClickListener;
    public OnClickListener reRecordClickListener;

    public SelectableLayout(Context context, Bitmap thumbnail) {
        super(context);
        this.thumbnail = thumbnail;
    }

    public void hideLeftArrow() {
        // leftArrowLayout must be assigned first, and GONE also frees the arrow's space in the
        // layout.
        this.leftArrowLayout.setVisibility(View.GONE);
    }

    public void hideRightArrow() {
        this.rightArrowLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isSelected() {
        // Reports the public selected field, not the state View.setSelected keeps.
        return this.selected;
    }
}
