package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.Material} (Sceneform is not
 * served by any registry here): a shader material the renderer loads.
 */
public class Material {
}
