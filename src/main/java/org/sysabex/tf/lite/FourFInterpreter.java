package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class FourFInterpreter extends InterpreterBase {
    public FourFInterpreter(Activity activity, AssetManager assetManager, long model,String diff) {
        // Null options means the wrapper uses default Options; "4F" selects the native model
        // loader.
        this.wrapper = new NativeInterpreterWrapper(activity,null,assetManager, "4F", model,diff);
    }
}
