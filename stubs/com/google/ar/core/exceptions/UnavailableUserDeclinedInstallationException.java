package com.google.ar.core.exceptions;

/**
 * Stand-in for ARCore's
 * {@code com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException} (ARCore is
 * not served by any registry here): the user declined to install ARCore.
 */
public class UnavailableUserDeclinedInstallationException extends UnavailableException {
}
