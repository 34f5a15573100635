package com.elvishew.xlog.formatter.d.c;

import com.elvishew.xlog.formatter.Attempt;

/**
 * Formats the message to {@link String}.
 */
public interface StringFormatter extends Attempt<String> {

}
