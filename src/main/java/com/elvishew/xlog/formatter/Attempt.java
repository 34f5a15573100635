package com.elvishew.xlog.formatter;

import java.io.IOException;

/**
 * Formats an object of type T to {@link String}.
 */
public interface Attempt<T> {

  String values(T data) throws IOException;
}
