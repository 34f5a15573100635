package com.sysabex;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Licence manager. The licence format is not part of this project, so the check refuses every
 * licence: the constructor answers getL3Score.Attempt(false), which IdentySdk reports to the app as
 * ERRORS.LICENSE_ERROR. Nothing below the constructor is reached without a licence.
 */
final class LManager {

    String appSignature;
    long nativeAddres;

    LManager(Activity activity, byte[] licence, getL3Score callback, String product, String version, String key, boolean showLog) {
        callback.Attempt(false);
    }

    /**
     * The licence file from the app's assets; null when there is none, which the check refuses.
     */
    static byte[] getFileDataFromFile(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return IdentySdk.getBytesFromInputStream(in);
        } catch (IOException e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
            return null;
        }
    }

    void encryptTemplate(byte[] template, String path) {
    }

    void sendTransaction() {
    }

    void addTransactionv2(String transaction) {
    }

    void updateTransaction(String transaction) {
    }

    Date getModelExpiryDate() {
        return null;
    }
}
