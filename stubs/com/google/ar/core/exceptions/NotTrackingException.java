package com.google.ar.core.exceptions;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.exceptions.NotTrackingException} (ARCore is not
 * served by any registry here): an operation needed tracking while it was lost.
 */
public class NotTrackingException extends IllegalStateException {
}
