package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.PlaneRenderer} (Sceneform is
 * not served by any registry here): draws the detected planes once their material has loaded.
 */
public class PlaneRenderer {
    private Material planeMaterial;

    /** Sceneform's accessor that hands the loaded plane material to the renderer. */
    public static void onMaterialLoaded(PlaneRenderer planeRenderer, Material material) {
        // Only stored; Sceneform would draw the planes.
        planeRenderer.planeMaterial = material;
    }
}
