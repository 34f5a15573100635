package com.elvishew.xlog.formatter.e;

/**
 * Formats {@link Thread} object to thread name string.
 */
public final class ThreadNameFormatter implements ThreadFormatter {

  @Override
  public final String values(Thread data) {
    // The output is a fixed prefix plus the name, for example "Thread: main". A null thread throws
    // NullPointerException.
    return "Thread: " + data.getName();
  }
}
