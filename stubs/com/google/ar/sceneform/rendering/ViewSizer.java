package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.ViewSizer} (Sceneform is not
 * served by any registry here): gives the size in metres a view renderable takes in the scene.
 */
public interface ViewSizer {
    Vector3 getSize(View view);
}
