package com.elvishew.xlog.e.d;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Stack trace helpers.
 */
public final class FormatException {

  /** The throwable's stack trace as printed. */
  public static String Attempt(Throwable th) throws IOException {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    th.printStackTrace(pw);
    pw.flush();
    sw.close();
    return sw.toString();
  }

  /**
   * The stack trace from the caller of the logger on: the frames up to the last one of the logger (or
   * of origin, when given) are dropped; a depth above 0 keeps that many frames.
   */
  public static StackTraceElement[] FormatException(StackTraceElement[] stackTrace, String origin,
      int depth) {
    String prefix = origin != null ? origin : "com.elvishew.xlog";
    int start = 0;
    for (int i = 0; i < stackTrace.length; i++) {
      if (stackTrace[i].getClassName().startsWith(prefix)) {
        start = i + 1;
      }
    }
    int end = depth > 0 ? Math.min(stackTrace.length, start + depth) : stackTrace.length;
    return Arrays.copyOfRange(stackTrace, start, end);
  }
}
