package com.google.ar.core.exceptions;

/**
 * Stand-in for ARCore's
 * {@code com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException} (ARCore is not
 * served by any registry here): the device does not support ARCore.
 */
public class UnavailableDeviceNotCompatibleException extends UnavailableException {
}
