/*
 * Sceneform SelectionVisualizer whose apply and remove methods are empty, so selecting or
 * deselecting a node changes nothing on screen.
 */
package intrinsics;

import com.google.ar.sceneform.ux.BaseTransformableNode;
import com.google.ar.sceneform.ux.SelectionVisualizer;

/**
 * Selection visual for the AR labels: it draws nothing, so a selected label shows no footprint
 * ring under it.
 */
public final class NoSelectionVisualizer implements SelectionVisualizer {
    public final int kind;

    public NoSelectionVisualizer(int kind) {
        this.kind = kind;
    }

    @Override
    public void applySelectionVisual(BaseTransformableNode node) {
    }

    @Override
    public void removeSelectionVisual(BaseTransformableNode node) {
    }
}
