package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class FormatException extends getScore {
    /**
     * Null options means the wrapper uses default options; "AS" selects the native model loader.
     */
    public FormatException(Activity activity, AssetManager assetManager, long model,String diff) {
        this.wrapper = new NativeInterpreterWrapper(activity,null,assetManager, "AS", model,diff);
    }
}
