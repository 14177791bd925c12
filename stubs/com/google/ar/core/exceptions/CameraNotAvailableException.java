package com.google.ar.core.exceptions;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.exceptions.CameraNotAvailableException} (ARCore
 * is not served by any registry here): the camera could not be used.
 */
public class CameraNotAvailableException extends Exception {
}
