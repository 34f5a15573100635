package com.elvishew.xlog.a;

/**
 * Prints a log message.
 */
public interface Action {

  void values(int logLevel, String tag, String msg);
}
