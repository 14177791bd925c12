package com.google.ar.core.exceptions;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.exceptions.UnavailableException} (ARCore is not
 * served by any registry here): ARCore cannot run on this device.
 */
public class UnavailableException extends Exception {
}
