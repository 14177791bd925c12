/*
 * Toggles the clicked side: the layout's index in the owner's itemViews picks both the ImageView
 * in images and the entry in specificationSides, so the three lists must share one order.
 */
package app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public final class ThumbnailToggleListener implements View.OnClickListener {
    public final RelativeLayout layout;
    public final ArrayList images;
    public final DraggableLayout owner;

    public ThumbnailToggleListener(DraggableLayout owner, RelativeLayout layout, ArrayList images) {
        this.owner = owner;
        this.layout = layout;
        this.images = images;
    }

    @Override
    public void onClick(View view) {
        // A layout missing from itemViews gives -1, and the get calls then throw
        // IndexOutOfBoundsException.
        int position = this.owner.itemViews.indexOf(this.layout);
        ImageView imageView = (ImageView) this.images.get(position);
        this.owner.specification.specificationSides.get(position).isClicked = !this.owner.specification.specificationSides.get(position).isClicked;
        if (this.owner.specification.specificationSides.get(position).isClicked) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        this.owner.listener.onSpecificationAdded();
    }
}
