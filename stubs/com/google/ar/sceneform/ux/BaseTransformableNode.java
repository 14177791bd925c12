package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ux.BaseTransformableNode} (Sceneform is
 * not served by any registry here): a node the transformation system can select.
 */
public abstract class BaseTransformableNode extends Node {
    private final TransformationSystem transformationSystem;

    public BaseTransformableNode(TransformationSystem transformationSystem) {
        this.transformationSystem = transformationSystem;
    }

    public boolean select() {
        return transformationSystem.selectNode(this);
    }
}
