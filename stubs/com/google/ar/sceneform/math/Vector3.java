package com.google.ar.sceneform.math;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.math.Vector3} (not served by any
 * registry here): a plain three-component vector with public fields.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
