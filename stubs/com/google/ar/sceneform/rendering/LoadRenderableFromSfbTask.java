package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's {@code LoadRenderableFromSfbTask} (Sceneform is not served by any
 * registry here): a texture loader whose holder receives the loaded texture.
 */
public class LoadRenderableFromSfbTask {

    /** Holds the texture once it has loaded. */
    public static class ModelTexture {
        public Texture data;
    }
}
