/*
 * Handles a tap on one colour swatch. It sets the media fragment's selected colour from the
 * swatch's position in a shared list. Then it repaints every swatch in that list, so only the
 * tapped one shows the selection background. Each instance holds the shared list and one swatch
 * layout.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

import java.util.ArrayList;

public final class ColorPaletteClickListener implements View.OnClickListener {

    /**
     * Raw list of the palette's swatch layouts; each element is cast to RelativeLayout when
     * repainted, so it must hold only RelativeLayouts.
     */
    public final ArrayList layouts;
    /**
     * The swatch this listener stands for; its index in layouts decides both the colour and which
     * swatch gets highlighted.
     */
    public final RelativeLayout layout;
    public final ViewSingleMediaFragment mediaFragment;

    public ColorPaletteClickListener(ViewSingleMediaFragment mediaFragment, ArrayList layouts, RelativeLayout layout) {
        this.mediaFragment = mediaFragment;
        this.layouts = layouts;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The swatch's position in the shared list picks the colour: 0 to 4 give white, green,
        // red, blue and black. Any other index, including -1 when the layout is not in the list,
        // leaves selectedColour unchanged.
        int layoutIndex = layouts.indexOf(layout);
        switch (layoutIndex) {
            case 0:
                mediaFragment.selectedColour = mediaFragment.getResources().getColor(R.color.white);
                break;
            case 1:
                mediaFragment.selectedColour = mediaFragment.getResources().getColor(R.color.green);
                break;
            case 2:
                mediaFragment.selectedColour = mediaFragment.getResources().getColor(R.color.red);
                break;
            case 3:
                mediaFragment.selectedColour = mediaFragment.getResources().getColor(R.color.blue);
                break;
            case 4:
                mediaFragment.selectedColour = mediaFragment.getResources().getColor(R.color.black);
                break;
        }
        // Highlighting runs whatever the index: with -1 no position matches, so every swatch turns
        // transparent, and a swatch past index 4 still gets the selection background while the
        // colour stays unchanged.
        for (int x = 0; x < layouts.size(); x++) {
            if (layoutIndex == x) {
                ((RelativeLayout) layouts.get(x)).setBackgroundColor(mediaFragment.getResources().getColor(R.color.shapes_editor_selection_background));
            } else {
                ((RelativeLayout) layouts.get(x)).setBackgroundColor(mediaFragment.getResources().getColor(R.color.transparent));
            }
        }
    }
}
