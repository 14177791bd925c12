package com.google.ar.core;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Plane} (ARCore is not served by any registry
 * here): a detected flat surface, centred at its pose.
 */
public class Plane implements Trackable {
    private final Pose centerPose;

    Plane(Pose centerPose) {
        this.centerPose = centerPose;
    }

    public Pose getCenterPose() {
        return centerPose;
    }
}
