package com.elvishew.xlog.formatter.d.b;

import com.elvishew.xlog.formatter.Attempt;

/**
 * Formats the message to {@link String}.
 */
public interface StringFormatter extends Attempt<String> {

}
