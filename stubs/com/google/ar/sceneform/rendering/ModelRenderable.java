package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.ModelRenderable} (Sceneform is
 * not served by any registry here): a 3D model a node can draw.
 */
public class ModelRenderable extends Renderable {
}
