/*
 * Checked exception with no message, signalling a failure by its type alone.
 */
package com.sysabex.exception;

@SuppressWarnings("serial")
public final class FaceTemplateExtractionException extends Exception {
}
