package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class Action extends getScore {
    /**
     * Null options means the wrapper uses default options; "FASL3" selects the native model
     * loader.
     */
    public Action(Activity activity, AssetManager assetManager, long model,String diff) {
        this.wrapper = new NativeInterpreterWrapper(activity,null,assetManager, "FASL3", model,diff);
    }
}
