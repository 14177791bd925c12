package com.google.ar.core;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Pose} (ARCore is not served by any registry
 * here): a rigid transform from a translation and a unit quaternion (x, y, z, w), with ARCore's
 * composition rules computed for real.
 */
public class Pose {
    public static final Pose IDENTITY = new Pose(new float[] {0, 0, 0}, new float[] {0, 0, 0, 1});

    private final float[] translation;
    private final float[] rotation;

    public Pose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(new float[] {tx, ty, tz}, new float[] {0, 0, 0, 1});
    }

    /** Returns this ∘ rhs: rhs is applied first, then this. */
    public Pose compose(Pose rhs) {
        float[] t = rotateVector(rhs.translation);
        t[0] += translation[0];
        t[1] += translation[1];
        t[2] += translation[2];
        return new Pose(t, multiply(rotation, rhs.rotation));
    }

    public Pose extractTranslation() {
        return makeTranslation(translation[0], translation[1], translation[2]);
    }

    public Pose inverse() {
        float[] conjugate = {-rotation[0], -rotation[1], -rotation[2], rotation[3]};
        float[] t = new Pose(new float[3], conjugate).rotateVector(translation);
        return new Pose(new float[] {-t[0], -t[1], -t[2]}, conjugate);
    }

    public float[] transformPoint(float[] point) {
        float[] p = rotateVector(point);
        return new float[] {p[0] + translation[0], p[1] + translation[1], p[2] + translation[2]};
    }

    public float[] getTranslation() {
        return translation.clone();
    }

    public float[] getRotationQuaternion() {
        return rotation.clone();
    }

    public float qx() {
        return rotation[0];
    }

    public float qy() {
        return rotation[1];
    }

    public float qz() {
        return rotation[2];
    }

    public float qw() {
        return rotation[3];
    }

    /** Rotates v by this pose's quaternion: v' = v + 2w(q×v) + 2q×(q×v). */
    private float[] rotateVector(float[] v) {
        // Private here, whereas ARCore's Pose exposes rotateVector as a public method.
        float qx = rotation[0], qy = rotation[1], qz = rotation[2], qw = rotation[3];
        float cx = qy * v[2] - qz * v[1];
        float cy = qz * v[0] - qx * v[2];
        float cz = qx * v[1] - qy * v[0];
        float ccx = qy * cz - qz * cy;
        float ccy = qz * cx - qx * cz;
        float ccz = qx * cy - qy * cx;
        return new float[] {v[0] + 2 * (qw * cx + ccx), v[1] + 2 * (qw * cy + ccy), v[2] + 2 * (qw * cz + ccz)};
    }

    /** Hamilton product a·b of two (x, y, z, w) quaternions. */
    private static float[] multiply(float[] a, float[] b) {
        return new float[] {
            a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
            a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
            a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
            a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]
        };
    }
}
