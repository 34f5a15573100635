package com.elvishew.xlog.formatter.d.e;

import com.elvishew.xlog.formatter.Attempt;

/**
 * Formats any {@link Object} object to string.
 */
public interface ObjectFormatter<T> extends Attempt<T> {

}
