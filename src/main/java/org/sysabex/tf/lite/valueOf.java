/*
 * Interpreter whose wrapper always uses the fixed model name CROP, so the native createModelCrop
 * factory builds the model; the other arguments pass straight through.
 */
package org.sysabex.tf.lite;

import android.app.Activity;
import android.content.res.AssetManager;

public final class valueOf extends getScore {
    public valueOf(Activity activity, getScore.values options, AssetManager assetManager, long model, String diff) {
        this.wrapper = new NativeInterpreterWrapper(activity, options,assetManager, "CROP", model,diff);
    }
}
