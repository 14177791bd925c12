package com.google.ar.sceneform.ux;

import android.util.DisplayMetrics;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ux.TransformationSystem} (Sceneform is
 * not served by any registry here): keeps the one selected node and shows it with the selection
 * visualizer. There are no gestures without a renderer.
 */
public class TransformationSystem {
    private SelectionVisualizer selectionVisualizer;
    private BaseTransformableNode selectedNode;

    public TransformationSystem(DisplayMetrics displayMetrics, SelectionVisualizer selectionVisualizer) {
        // Ignored; Sceneform hands these metrics to its gesture recognisers.
        this.selectionVisualizer = selectionVisualizer;
    }

    public void setSelectionVisualizer(SelectionVisualizer selectionVisualizer) {
        if (selectedNode != null) {
            this.selectionVisualizer.removeSelectionVisual(selectedNode);
            selectionVisualizer.applySelectionVisual(selectedNode);
        }
        this.selectionVisualizer = selectionVisualizer;
    }

    public boolean selectNode(BaseTransformableNode node) {
        if (selectedNode != null) {
            selectionVisualizer.removeSelectionVisual(selectedNode);
        }
        selectedNode = node;
        if (node != null) {
            selectionVisualizer.applySelectionVisual(node);
        }
        // Always true; here no transforming node can block the change.
        return true;
    }
}
