/*
 * Wraps Android's Base64 for encoding and decoding, reads a whole file into a byte array, and
 * holds one serializable mode of the values enum.
 */
package com.sysabex.c;

import android.util.Base64;

import com.sysabex.enums.values;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

public final class FormatException implements Serializable {

    public FormatException() {
    }

    public static byte[] encode(byte[] data, int option) throws Exception {
        byte[] buf = Base64.encode(data, option);
        return buf;
    }

    /**
     * Converts the string to bytes in the platform default charset, then decodes them with the
     * given Base64 flags.
     */
    public static byte[] Action(String data, int option) throws Exception {
        byte[] buf = Base64.decode(data.getBytes(), option);
        return buf;
    }

    /**
     * Sizes one buffer from the file's length and fills it with a single read; closeDialog's
     * constructor passes each template path here.
     */
    public static byte[] Attempt(String path) throws Exception {
        File f = new File(path);
        int size = (int) f.length();
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
        byte[] buf = new byte[size];
        bis.read(buf, 0, size);
        bis.close();
        return buf;
    }

    public values valueOf;

    /**
     * The mode argument replaces the BAD default set just before it, so a null mode leaves the
     * field null.
     */
    public FormatException(values mode) {
        this.valueOf = values.BAD;
        this.valueOf = mode;

    }


}
