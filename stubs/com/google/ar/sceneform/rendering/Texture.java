package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.Texture} (Sceneform is not
 * served by any registry here): an image the renderer loads.
 */
public class Texture {
}
