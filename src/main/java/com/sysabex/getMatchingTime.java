package com.sysabex;

import android.app.Activity;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.users.IdentyUser;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;

/**
 * The enrolled template of one finger of a user, and the SDK's keys in the Android key store.
 */
public final class getMatchingTime {

    private final Activity activity;
    private final Hand hand;
    private final Finger finger;
    private final IdentyUser user;

    public getMatchingTime(Activity activity, Hand hand, Finger finger, IdentyUser user) {
        this.activity = activity;
        this.hand = hand;
        this.finger = finger;
        this.user = user;
    }

    private File template(Activity activity, IdentyUser user) {
        return new File(values.Action(activity, user.isDefault() ? "ENROLL" : "ENROLL_U" + user.uid), hand + "_" + finger);
    }

    /**
     * Whether the user has a template of this finger.
     */
    final boolean valueOf(Activity activity, IdentyUser user) {
        return template(activity, user).exists();
    }

    /**
     * A copy of the template for one match (the matcher deletes it), or "" when there is none.
     */
    public final String Action() {
        File template = template(activity, user);
        if (!template.exists())
            return "";
        File copy = new File(values.Action(activity, "TEMP_IDENTY"), hand + "_" + finger + ".xyt");
        values.Action(template.getAbsolutePath(), copy.getAbsolutePath());
        return copy.getAbsolutePath();
    }

    /**
     * Creates the key pair named after the hand, if it is not there yet.
     */
    static void FormatException(String name, FingerActivity activity) {
        String alias = "identy_" + name;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(alias))
                return;
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .build());
            generator.generateKeyPair();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * The key pair of the alias; null when the key store does not have it.
     */
    public static KeyPair Attempt(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return new KeyPair(keyStore.getCertificate(alias).getPublicKey(), (PrivateKey) keyStore.getKey(alias, null));
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
            return null;
        }
    }

    /**
     * Removes the key of the alias.
     */
    public static void Action(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }
}
