/*
 * Decrypts a whole AES payload with a key made by hashing a text key with SHA-256. It works either
 * file to file or stream to stream.
 */
package com.sysabex.c;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts templates encrypted with the text given to IdentySdk.setEncryption (AES, keyed by the
 * SHA-256 of that text).
 */
public final class Attempt {
    private final SecretKeySpec key;

    public Attempt(String key) throws Exception {
        this.key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES");
    }

    public final void FormatException(String source, String destination) throws Exception {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            // The buffer size is whatever available() reports when the source file is opened.
            Action(in.available(), in, out);
        }
    }

    public final void Action(int length, InputStream in, OutputStream out) throws Exception {
        byte[] data = new byte[length];
        int read = 0;
        // Reads until length bytes have arrived or the stream ends. On an early end, only the
        // bytes actually read are decrypted.
        while (read < length) {
            int n = in.read(data, read, length - read);
            if (n < 0)
                break;
            read += n;
        }
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        out.write(cipher.doFinal(data, 0, read));
    }
}
