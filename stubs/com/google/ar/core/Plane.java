package com.google.ar.core;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Plane} (ARCore is not served by any registry
 * here): a detected flat surface.
 */
public class Plane implements Trackable {
}
