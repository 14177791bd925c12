package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.AnchorNode} (Sceneform is not served by
 * any registry here): a node placed at an ARCore anchor's pose.
 */
public class AnchorNode extends Node {
    private final Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    @Override
    Pose localPose() {
        return anchor.getPose();
    }
}
