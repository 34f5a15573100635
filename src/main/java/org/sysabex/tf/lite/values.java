package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class values extends getScore {
    public values(Activity activity, AssetManager assetManager, long model,String diff) {
        // Null options means the wrapper uses default options; "4F" selects the native model
        // loader.
        this.wrapper = new NativeInterpreterWrapper(activity,null,assetManager, "4F", model,diff);
    }
}
