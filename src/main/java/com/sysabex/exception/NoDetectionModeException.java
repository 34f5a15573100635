/*
 * A checked exception carrying no fields or message of its own.
 */
package com.sysabex.exception;

public class NoDetectionModeException extends Exception {
}
