package com.google.ar.core;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Camera} (ARCore is not served by any registry
 * here): the device camera's pose for one frame.
 */
public class Camera {
    private final Pose displayOrientedPose;

    Camera(Pose displayOrientedPose) {
        this.displayOrientedPose = displayOrientedPose;
    }

    public Pose getDisplayOrientedPose() {
        return displayOrientedPose;
    }
}
