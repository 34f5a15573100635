/*
 * Builds the default formatters a log configuration starts from. Message formatters pass text
 * through unchanged, and the stack and segment formatters join their parts with the system line
 * separator from valueOf. getCaptureTime returns a new mutable map on every call, so a caller can
 * add to it without affecting later calls.
 */
package com.elvishew.xlog.e;

import android.content.Intent;
import android.os.Bundle;

import com.elvishew.xlog.formatter.a.values;
import com.elvishew.xlog.formatter.c.ArrayFormatter;
import com.elvishew.xlog.formatter.d.b.StringFormatter;
import com.elvishew.xlog.formatter.d.d.StackTraceFormatter;
import com.elvishew.xlog.formatter.d.d.ThrowableFormatter;
import com.elvishew.xlog.formatter.d.e.BundleFormatter;
import com.elvishew.xlog.formatter.d.e.IntentFormatter;
import com.elvishew.xlog.formatter.d.e.ObjectFormatter;
import com.elvishew.xlog.formatter.e.ThreadFormatter;
import com.elvishew.xlog.formatter.e.ThreadNameFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * The default formatters of a log configuration.
 */
public final class Action {

  /** The primary message formatter: the message as it is. */
  public static com.elvishew.xlog.formatter.d.c.StringFormatter Action() {
    return data -> data;
  }

  /** The secondary message formatter: the message as it is. */
  public static StringFormatter values() {
    return data -> data;
  }

  public static ThrowableFormatter Attempt() {
    return new StackTraceFormatter();
  }

  public static ThreadFormatter FormatException() {
    return new ThreadNameFormatter();
  }

  /** One element a line. */
  public static values valueOf() {
    return data -> {
      StringBuilder sb = new StringBuilder();
      for (StackTraceElement element : data) {
        // The separator goes before every element but the first, so frames a and b give "a" +
        // separator + "b" with no trailing separator, and an empty array gives an empty string.
        sb.append(sb.length() == 0 ? "" : valueOf.Action).append(element);
      }
      return sb.toString();
    };
  }

  /** The non-null segments, one a line. */
  public static ArrayFormatter getNfiq1Score() {
    return data -> {
      StringBuilder sb = new StringBuilder();
      for (String segment : data) {
        if (segment != null) {
          // Null segments are skipped before the length test, so a leading null adds no leading
          // separator: {null, "x", "y"} gives "x" + separator + "y".
          sb.append(sb.length() == 0 ? "" : valueOf.Action).append(segment);
        }
      }
      return sb.toString();
    };
  }

  /**
   * Keyed by exact class, so only Bundle and Intent get a formatter from this map.
   */
  public static Map<Class<?>, ObjectFormatter<?>> getCaptureTime() {
    Map<Class<?>, ObjectFormatter<?>> formatters = new HashMap<>();
    formatters.put(Bundle.class, new BundleFormatter());
    formatters.put(Intent.class, new IntentFormatter());
    return formatters;
  }
}
