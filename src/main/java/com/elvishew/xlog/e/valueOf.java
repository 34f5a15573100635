package com.elvishew.xlog.e;

/**
 * System values the logger uses.
 */
public final class valueOf {

  /** The line separator. */
  public static final String Action = System.getProperty("line.separator");
}
