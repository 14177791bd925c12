package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ux.TransformableNode} (Sceneform is not
 * served by any registry here): a selectable node; its drag, scale and rotate gestures need a
 * renderer and are left out.
 */
public class TransformableNode extends BaseTransformableNode {
    public TransformableNode(TransformationSystem transformationSystem) {
        super(transformationSystem);
    }
}
