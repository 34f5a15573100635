/*
 * Checked exception carrying no message; its type alone identifies the failure.
 */
package com.sysabex.exception;

@SuppressWarnings("serial")
public final class InvalidInstanceException extends Exception {
}
