package com.google.ar.core;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Trackable} (ARCore is not served by any registry
 * here): something the session tracks in the world.
 */
public interface Trackable {
}
