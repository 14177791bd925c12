/*
 * Ties one picker row to the shared list of rows. A tap sets the fragment's selectedBorderWidth
 * from that row's position in the list, then repaints every row: the tapped one with the selection
 * colour and the others transparent. When the row is found, exactly one row shows as chosen.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

import java.util.ArrayList;

/**
 * Picks the border width from three rows and highlights the chosen one.
 */
public final class BorderWidthSelectClickListener implements View.OnClickListener {

    private final ViewSingleMediaFragment fragment;

    /**
     * Raw list of rows. Every element must be a RelativeLayout or the repaint cast throws, and the
     * list order decides which width each row selects.
     */
    private final ArrayList list;
    private final RelativeLayout layout;

    public BorderWidthSelectClickListener(ViewSingleMediaFragment fragment,
                                       ArrayList list, RelativeLayout layout) {
        this.fragment = fragment;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // indexOf uses equals, which for a View is identity, so the layout must be the very object
        // stored in the list.
        final int index = list.indexOf(layout);

        // Rows 0, 1 and 2 map to the minimum, middle and maximum widths. Any other index, such as
        // -1 when the layout is not in the list, keeps the current width but still clears every
        // highlight.
        switch (index) {
            case 0:
                fragment.selectedBorderWidth = ViewSingleMediaFragment.borderWidthMin;
                break;
            case 1:
                fragment.selectedBorderWidth = ViewSingleMediaFragment.borderWidthMid;
                break;
            case 2:
                fragment.selectedBorderWidth = ViewSingleMediaFragment.borderWidthMax;
                break;
            default:
                break;
        }

        for (int i = 0; i < list.size(); i++) {
            if (index == i) {
                ((RelativeLayout) list.get(i)).setBackgroundColor(
                        fragment.getResources().getColor(R.color.shapes_editor_selection_background));
            } else {
                ((RelativeLayout) list.get(i)).setBackgroundColor(
                        fragment.getResources().getColor(R.color.transparent));
            }
        }
    }
}
