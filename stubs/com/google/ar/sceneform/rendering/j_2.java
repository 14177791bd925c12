package com.google.ar.sceneform.rendering;

/**
 * Stand-in for a shrunk inner class of Sceneform's renderer (Sceneform is not served by any
 * registry here): a texture loader whose holder receives the loaded texture.
 */
public class j_2 {
    public static int t;

    /** Holds the texture once it has loaded. */
    public static class b_2 {
        public Texture b;
    }
}
