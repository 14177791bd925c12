package com.google.ar.sceneform.utilities;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.utilities.Preconditions} (not served by
 * any registry here).
 */
public class Preconditions {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
