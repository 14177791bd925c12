package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.DpToMetersViewSizer}
 * (Sceneform is not served by any registry here): a view of {@code dpPerMeters} dp is one metre.
 */
public class DpToMetersViewSizer implements ViewSizer {
    private final int dpPerMeters;

    public DpToMetersViewSizer(int dpPerMeters) {
        // Unlike Sceneform, values of zero or less are not rejected here.
        this.dpPerMeters = dpPerMeters;
    }

    @Override
    public Vector3 getSize(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        return new Vector3(view.getWidth() / density / dpPerMeters, view.getHeight() / density / dpPerMeters, 0.0F);
    }
}
