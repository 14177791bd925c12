package com.google.ar.core;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Anchor} (ARCore is not served by any registry
 * here): a fixed pose the session keeps until it is detached.
 */
public class Anchor {
    private final Session session;
    private final Pose pose;

    Anchor(Session session, Pose pose) {
        this.session = session;
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    public void detach() {
        session.anchors.remove(this);
    }
}
