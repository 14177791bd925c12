/*
 * Delivers an asynchronously loaded rendering result to its target, with kind choosing what the
 * target is. The casts assume the target and the result types match that kind; a mismatch throws
 * ClassCastException at delivery time.
 */
package app.ui.listeners;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;
import com.google.ar.sceneform.rendering.CameraStream;
import com.google.ar.sceneform.rendering.LoadRenderableFromSfbTask;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.PlaneRenderer;
import com.google.ar.sceneform.rendering.Texture;
import com.google.ar.sceneform.rendering.ViewRenderable;

public final class RenderResultConsumer implements java.util.function.Consumer {
    public final Object target;
    public final int kind;

    public RenderResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object param) {
        switch (kind) {
            // Kind 0 stores the loaded view renderable on the AR capture fragment.
            case 0:
                ((CaptureMediaARFragment) this.target).augmentedFeatureRenderable = (ViewRenderable) param;
                break;
            // Kind 1 hands the loaded material to the camera stream.
            case 1:
                CameraStream.onMaterialLoaded((CameraStream) this.target, (Material) param);
                break;
            // Kind 2 stores the loaded texture in the model texture holder.
            case 2:
                LoadRenderableFromSfbTask.ModelTexture textureHolder = (LoadRenderableFromSfbTask.ModelTexture) this.target;
                textureHolder.data = (Texture) param;
                break;
            // Every other kind, for example 3 or 7, is treated as a plane renderer material.
            default:
                PlaneRenderer.onMaterialLoaded((PlaneRenderer) this.target, (Material) param);
                break;
        }
    }
}
