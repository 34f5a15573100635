/*
 * Checked exception with no message, identified only by its type when caught.
 */
package com.sysabex.exception;

@SuppressWarnings("serial")
public final class UnKnowntemplateTypeException extends Exception {
}
