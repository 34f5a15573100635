package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class Fasl3Interpreter extends InterpreterBase {
    /**
     * Null options means the wrapper uses default Options; "FASL3" selects the native model
     * loader.
     */
    public Fasl3Interpreter(Activity activity, AssetManager assetManager, long model,String diff) {
        this.wrapper = new NativeInterpreterWrapper(activity,null,assetManager, "FASL3", model,diff);
    }
}
