/*
 * Places and scales one specification overlay after it has been laid out: it goes to the stored
 * xPos and yPos, or is centred on the screen when both equal Integer.MIN_VALUE, and then gets the
 * specification's scale on both axes.
 */
package com.talneNex.VIDEO1st.fragments;

import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.models.Specification;

import app.media.DeviceInfo;

public final class SpecificationPlacer implements Runnable {
    public final RelativeLayout layout;
    public final Specification specification;

    @Override
    public final void run() {
        // The layout's size is read at run time, so this must run after layout; for example, width
        // 400 at scale 0.5 gives 200, and on a 1920-wide screen x = 960 - 100 = 860.
        int width = (int) (layout.getWidth() * specification.scale);
        int height = (int) (layout.getHeight() * specification.scale);

        if (specification.xPos != Integer.MIN_VALUE || specification.yPos != Integer.MIN_VALUE) {
            layout.setX(specification.xPos);
            layout.setY(specification.yPos);
        } else {
            layout.setX(DeviceInfo.getScreenWidth() / 2 - width / 2);
            layout.setY(DeviceInfo.getScreenHeight() / 2 - height / 2);
        }

        layout.setScaleX(specification.scale);
        layout.setScaleY(specification.scale);
    }

    public SpecificationPlacer(RelativeLayout layout, Specification specification) {
        this.layout = layout;
        this.specification = specification;
    }
}
