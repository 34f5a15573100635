package com.elvishew.xlog.formatter.d.d;

import com.elvishew.xlog.formatter.Attempt;

/**
 * Formats {@link Throwable} object to string.
 */
public interface ThrowableFormatter extends Attempt<Throwable> {

}
