package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.CameraStream} (Sceneform is
 * not served by any registry here): draws the camera image behind the scene once its material
 * has loaded.
 */
public class CameraStream {
    private Material cameraMaterial;

    /** Sceneform's accessor that hands the loaded camera material to the stream. */
    public static void onMaterialLoaded(CameraStream cameraStream, Material material) {
        // Only stored; Sceneform would draw the camera image.
        cameraStream.cameraMaterial = material;
    }
}
