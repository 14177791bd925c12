package com.google.ar.core;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Frame} (ARCore is not served by any registry
 * here): the state the session reports at one update.
 */
public class Frame {
    private final Camera camera;

    Frame(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
