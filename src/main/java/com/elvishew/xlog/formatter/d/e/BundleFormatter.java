/*
 * Formats a Bundle for logging by returning com.elvishew.xlog.e.d.Attempt.valueOf(data) unchanged.
 */
package com.elvishew.xlog.formatter.d.e;

import android.os.Bundle;

import com.elvishew.xlog.e.d.Attempt;

/**
 * Formats {@link Bundle} to string.
 */
public final class BundleFormatter implements ObjectFormatter<Bundle> {

  @Override
  public final String values(Bundle data) {
    return Attempt.valueOf(data);
  }
}
