/*
 * Marks one shape option as selected in the shape editor. The clicked layout's position in the
 * shared list becomes the fragment's selected shape type. That layout gets the selection
 * background, every other layout in the list turns transparent, and the colour and thickness
 * panels are shown.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

import java.util.ArrayList;

public final class ShapeSelectClickListener implements View.OnClickListener {

    private final ViewSingleMediaFragment fragment;

    private final ArrayList list;
    private final RelativeLayout layout;

    public ShapeSelectClickListener(ViewSingleMediaFragment fragment,
                                    ArrayList list, RelativeLayout layout) {
        this.fragment = fragment;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // A layout missing from the list gives -1. Every entry then turns transparent and the
        // selected type becomes -1.
        final int index = list.indexOf(layout);
        fragment.selectedShapeType = index;

        for (int i = 0; i < list.size(); i++) {
            if (index == i) {
                ((RelativeLayout) list.get(i)).setBackgroundColor(
                        fragment.getResources().getColor(R.color.shapes_editor_selection_background));
            } else {
                ((RelativeLayout) list.get(i)).setBackgroundColor(
                        fragment.getResources().getColor(R.color.transparent));
            }
        }

        fragment.coloursPanel.setVisibility(View.VISIBLE);
        fragment.thicknessPanel.setVisibility(View.VISIBLE);
    }
}
