/*
 * Formats an Intent for logging by returning com.elvishew.xlog.e.d.Attempt.Attempt(data)
 * unchanged.
 */
package com.elvishew.xlog.formatter.d.e;

import android.content.Intent;

import com.elvishew.xlog.e.d.Attempt;

/**
 * Formats {@link Intent} to string.
 */
public final class IntentFormatter implements ObjectFormatter<Intent> {

  @Override
  public final String values(Intent data) {
    return Attempt.Attempt(data);
  }
}
