/*
 * For each signing certificate of the installed package, computes SHA-256 over the package name, a
 * space and the certificate's character string. It keeps the first nine bytes of the digest and
 * Base64-encodes them into eleven characters. A lookup or digest failure is logged, and the method
 * returns whatever hashes were built so far, which may be an empty list.
 */
package tz.co.tcbbank.agencybanking.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 11-character hash of this app's package name and signing certificate, one per signature, as
 * SMS retrieval messages carry it.
 */
public class AppSignatureHashHelper {
    private static final String TAG = AppSignatureHashHelper.class.getSimpleName();
    private final Context context;

    public AppSignatureHashHelper(Context context) {
        this.context = context;
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = context.getPackageName();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                hashes.add(hash(packageName, signature.toCharsString()));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e(TAG, "No signature hash", e);
        }
        return hashes;
    }

    private static String hash(String packageName, String signature) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
        // Nine bytes are 72 bits, which Base64 spells as exactly 12 characters with no padding;
        // substring then keeps the first 11.
        byte[] hash = Arrays.copyOfRange(digest.digest(), 0, 9);
        return Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
    }
}
