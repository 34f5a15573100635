/*
 * Renders bundles, and intents with extras, as text listing each key=value pair.
 */
package com.elvishew.xlog.e.d;

import android.content.Intent;
import android.os.Bundle;

/**
 * Bundles and intents to string, with their contents.
 */
public final class Attempt {

  public static String valueOf(Bundle bundle) {
    StringBuilder sb = new StringBuilder("Bundle[{");
    for (String key : bundle.keySet()) {
      // Length 8 is only the "Bundle[{" prefix, so the first key gets no ", " before it.
      sb.append(sb.length() == 8 ? "" : ", ").append(key).append('=').append(bundle.get(key));
    }
    return sb.append("}]").toString();
  }

  public static String Attempt(Intent intent) {
    Bundle extras = intent.getExtras();
    return extras == null ? intent.toString() : intent + " " + valueOf(extras);
  }
}
