package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class AsInterpreter extends InterpreterBase {
    /**
     * Null options means the wrapper uses default Options; "AS" selects the native model loader.
     */
    public AsInterpreter(Activity activity, AssetManager assetManager, long model,String diff) {
        this.wrapper = new NativeInterpreterWrapper(activity,null,assetManager, "AS", model,diff);
    }
}
