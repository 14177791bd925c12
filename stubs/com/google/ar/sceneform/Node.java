package com.google.ar.sceneform;

import com.google.ar.core.Pose;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.Node} (Sceneform is not served by any
 * registry here): a scene-graph node with a parent, a renderable and a local pose; world
 * positions are computed through the chain of parents.
 */
public class Node extends NodeParent {
    private NodeParent parent;
    private Renderable renderable;

    public void setParent(NodeParent parent) {
        if (parent == this.parent) {
            return;
        }
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public void setRenderable(Renderable renderable) {
        // Only stored; Sceneform would draw it.
        this.renderable = renderable;
    }

    public final Vector3 worldToLocalPoint(Vector3 point) {
        float[] local = worldPose().inverse().transformPoint(new float[] {point.x, point.y, point.z});
        return new Vector3(local[0], local[1], local[2]);
    }

    /** The node's pose relative to its parent; plain nodes sit at their parent's origin. */
    Pose localPose() {
        // Fixed, as this stub lacks Sceneform's local position, rotation and scale setters.
        return Pose.IDENTITY;
    }

    private Pose worldPose() {
        return parent instanceof Node ? ((Node) parent).worldPose().compose(localPose()) : localPose();
    }
}
