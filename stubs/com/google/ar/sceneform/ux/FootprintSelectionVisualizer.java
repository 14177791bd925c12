package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ModelRenderable;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ux.FootprintSelectionVisualizer}
 * (Sceneform is not served by any registry here): Sceneform's default visual, a footprint node
 * hung under the selected node.
 */
public class FootprintSelectionVisualizer implements SelectionVisualizer {
    private final Node footprintNode = new Node();

    public void setFootprintRenderable(ModelRenderable renderable) {
        footprintNode.setRenderable(renderable);
    }

    @Override
    public void applySelectionVisual(BaseTransformableNode node) {
        footprintNode.setParent(node);
    }

    @Override
    public void removeSelectionVisual(BaseTransformableNode node) {
        footprintNode.setParent(null);
    }
}
