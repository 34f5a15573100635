package com.elvishew.xlog.formatter.e;

import com.elvishew.xlog.formatter.Attempt;

/**
 * Formats {@link Thread} object to string.
 */
public interface ThreadFormatter extends Attempt<Thread> {

}
