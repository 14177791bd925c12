package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ux.SelectionVisualizer} (Sceneform is
 * not served by any registry here): shows which transformable node is selected.
 */
public interface SelectionVisualizer {
    void applySelectionVisual(BaseTransformableNode node);

    void removeSelectionVisual(BaseTransformableNode node);
}
