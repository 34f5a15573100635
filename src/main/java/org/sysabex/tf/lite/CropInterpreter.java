package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class CropInterpreter extends InterpreterBase {
    /**
     * The only subclass that forwards caller options; null still falls back to the defaults.
     */
    public CropInterpreter(Activity activity, Options options, AssetManager assetManager, long model, String diff) {
        this.wrapper = new NativeInterpreterWrapper(activity, options,assetManager, "CROP", model,diff);
    }
}
