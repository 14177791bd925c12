package com.google.ar.sceneform;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.Scene} (Sceneform is not served by any
 * registry here): the root of a scene view's node tree.
 */
public class Scene extends NodeParent {
}
