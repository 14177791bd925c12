/*
 * Delivers a loaded renderable to its target, with kind choosing the target. Kind 0 stores a view
 * renderable on the AR capture fragment. The casts must match the kind, or delivery throws
 * ClassCastException.
 */
package app.ui.listeners;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.BaseArFragment;
import com.google.ar.sceneform.ux.FootprintSelectionVisualizer;

public final class RenderableResultConsumer implements java.util.function.Consumer {
    public final Object target;
    public final int kind;

    public RenderableResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0:
                ((CaptureMediaARFragment) this.target).augmentedFeatureRenderable = (ViewRenderable) param;
                break;
            // Any kind other than 0 sets the footprint model on the selection visualizer.
            default:
                ((FootprintSelectionVisualizer) this.target).setFootprintRenderable((ModelRenderable) param);
                break;
        }
    }
}
