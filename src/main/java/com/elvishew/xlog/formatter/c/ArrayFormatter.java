package com.elvishew.xlog.formatter.c;

import com.elvishew.xlog.formatter.Attempt;

/**
 * Formats {@code String[]} to {@link String}.
 */
public interface ArrayFormatter extends Attempt<String[]> {

}
