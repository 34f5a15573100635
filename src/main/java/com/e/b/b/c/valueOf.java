/*
 * Runs a check on a native result and reports back through a registered callback. Action stores
 * the callback and asks Attempt.FormatException about a new values.Action. If that returns false,
 * it passes a time-derived seed and the reflected, accessible valueOf method to the native b, then
 * returns a code built from the result. If it returns true, it compares the class value
 * Attempt.FormatException with status. valueOf sets status to 0 or 1 and notifies the callback, so
 * Action must register one first for the notice to reach anyone.
 */
package com.e.b.b.c;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class valueOf extends Action {
    private static int stepA;
    private static int stepB = 1;
    /**
     * Callback that valueOf notifies after it sets status; Action replaces it on each call, and it
     * may be null.
     */
    private static FormatException listener;
    private static int status;
    private static char[] chars = {};
    private static long mask = 8855114706303197337L;

    /**
     * (stepA & 0x43) + (stepA | 0x43) equals stepA + 67, so status follows its parity: stepA 0
     * gives 67, which is odd, so status becomes 0, while stepA 1 gives 68 and status 1.
     */
    static synchronized void valueOf() {
        int i = stepA;
        int i2 = (i & 0x43) + (i | 0x43);
        stepB = i2 % 128;
        if (i2 % 2 != 0) {
            status = 0;
            if (listener != null) {
                listener.FormatException();
            }
        } else {
            status = 1;
            if (listener != null) {
                listener.FormatException();
            }
        }
        int i3 = stepA;
        // ((i3 | 0xf) << 1) - (i3 ^ 0xf) equals i3 + 15, so stepB becomes (stepA + 15) % 128.
        int i4 = ((i3 | 0xf) << 1) - (i3 ^ 0xf);
        stepB = i4 % 128;
        int i5 = i4 % 2;
    }

    public static synchronized int Action(FormatException callback) {
        // The callback is stored before the check so valueOf can reach it while the native call
        // runs.
        listener = callback;
        if (!Attempt.FormatException(new values.Action())) {
            status = 0;
            int time = (int) System.currentTimeMillis();
            // (time | K) & ~(time & K) is time XOR K, so the seed changes with the clock.
            int seed = (time | 0x1476e95c) & ~(time & 0x1476e95c);
            int hashCode = -TextUtils.lastIndexOf("", '0');
            int tidShift = android.os.Process.myTid() >> 22;
            int timeout = -(ViewConfiguration.getLongPressTimeout() >> 16);
            decode((char) (((hashCode | 0xffffffff) << 1) - ~hashCode), tidShift, (timeout & 0x14) + (timeout | 0x14));
            try {
                Method method = valueOf.class.getDeclaredMethod("valueOf", new Class[0]);
                method.setAccessible(true);
                // XORing with the same seed that went into b ties the returned code to this call's
                // seed.
                int result = seed ^ com.e.b.b.c.FormatException.Attempt(com.e.b.b.c.FormatException.valueOf(b(seed, method)));
                decode((char) (1 - ~TextUtils.lastIndexOf("", '0') - 1),
                        16 - ~AndroidCharacter.getEastAsianWidth('0') - 1, -16777200 - Color.rgb(0, 0, 0));
                // Codes below 15 are returned as they are; larger ones are kept in status and the
                // method falls through to return 0 or 1.
                if (result < 15) {
                    return result;
                }
                status = result;
            } catch (Exception e) {
                return 10;
            }
            int b1 = stepB;
            // (b1 ^ 0x47) + ((b1 & 0x47) << 1) equals b1 + 71, so 0 is returned when stepB is odd:
            // stepB 1 gives 72, which is even.
            int i5 = (b1 ^ 0x47) + ((b1 & 0x47) << 1);
            stepA = i5 % 128;
            int i6 = i5 % 2;
            int i7 = (b1 ^ 0x47) + ((b1 & 0x47) << 1);
            stepA = i7 % 128;
            if (i7 % 2 == 0) {
                return 0;
            }
            return 1;
        }
        int b1 = stepB;
        int i = ((b1 | 0x41) << 1) - (b1 ^ 0x41);
        stepA = i % 128;
        int i1 = i % 2;
        // When the values differ the result is 16 or 82, chosen by the parity of stepA + 41; when
        // they match it is 0.
        if (Attempt.FormatException != status) {
            int a = stepA;
            int i3 = (a ^ 0x29) + ((a & 0x29) << 1);
            stepB = i3 % 128;
            if (i3 % 2 != 0) {
                return 16;
            }
            return 82;
        }
        int i2 = stepB + 108 - 1;
        stepA = i2 % 128;
        int i3 = i2 % 2;
        return 0;
    }

    // XOR-decodes length chars of the table, starting at offset.
    private static String decode(char c, int offset, int length) {
        // Each output char is the table char XORed with i * mask, cut to char, and with c; offset
        // + length must not exceed chars.length, or the indexing throws.
        char[] cArr = new char[length];
        int i = 0;
        while (i < length) {
            int a = stepA;
            int i4 = a + 23;
            stepB = i4 % 128;
            int i5 = i4 % 2;
            cArr[i] = (char) (int) (chars[offset + i] ^ i * mask ^ c);
            i++;
            int i6 = a + 21;
            stepB = i6 % 128;
            int i7 = i6 % 2;
        }
        return new String(cArr);
    }

    // Native check, called with the seed and the reflected valueOf() method.
    private static native long b(int p0, Method p1);

    /**
     * Callback notified by valueOf once status has been set.
     */
    public interface FormatException {
        void FormatException();
    }
}
