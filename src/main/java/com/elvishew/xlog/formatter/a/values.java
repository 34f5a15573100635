package com.elvishew.xlog.formatter.a;

import com.elvishew.xlog.formatter.Attempt;

/**
 * Formats stack trace elements to string.
 */
public interface values extends Attempt<StackTraceElement[]> {

}
