package com.google.ar.sceneform.math;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.math.Quaternion} (not served by any
 * registry here): a rotation stored as x, y, z, w, normalised as Sceneform does.
 */
public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w;

    public Quaternion(float x, float y, float z, float w) {
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        // A zero quaternion has no rotation to keep, so it becomes the identity.
        if (length == 0.0F) {
            this.w = 1.0F;
            return;
        }
        this.x = x / length;
        this.y = y / length;
        this.z = z / length;
        this.w = w / length;
    }
}
