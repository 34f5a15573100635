/*
 * Implements ThrowableFormatter by returning com.elvishew.xlog.e.d.FormatException.Attempt(data);
 * any IOException from that call propagates to the caller.
 */
package com.elvishew.xlog.formatter.d.d;

import java.io.IOException;

/**
 * Formats {@link Throwable} object to string.
 */
public final class StackTraceFormatter implements ThrowableFormatter {

  @Override
  public final String values(Throwable data) throws IOException {
    return com.elvishew.xlog.e.d.FormatException.Attempt(data);
  }
}
