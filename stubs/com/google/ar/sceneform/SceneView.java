package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.SceneView} (Sceneform is not served by
 * any registry here). Like the real one it is a {@link SurfaceView}, so {@code PixelCopy} copies
 * it; there is no renderer, so mirroring only keeps the list of target surfaces.
 */
public class SceneView extends SurfaceView {
    private final Scene scene = new Scene();
    private final ArrayList<Surface> mirrorSurfaces = new ArrayList<>();

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * The viewport arguments are ignored; Sceneform would draw the scene into that region of the
     * surface.
     */
    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
        mirrorSurfaces.add(surface);
    }

    public void stopMirroringToSurface(Surface surface) {
        mirrorSurfaces.remove(surface);
    }

    /** Maps the frame time to the time animations run at. */
    public interface AnimationTimeTransformer {
        long getAnimationTime(long time);
    }
}
