package org.sysabex.tf.lite;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * One input or output tensor of an interpreter, reached through its native handle. A ByteBuffer
 * is copied byte for byte; an array is copied element by element by the native side.
 */
final class Tensor {
    private long nativeHandle;
    private int[] shapeCopy;

    private static native long create(long interpreterHandle, int tensorIndex);

    private static native void delete(long handle);

    private static native ByteBuffer buffer(long handle);

    private static native int[] shape(long handle);

    private static native void writeMultiDimensionalArray(long handle, Object src);

    private static native void readMultiDimensionalArray(long handle, Object dst);

    private Tensor(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        this.shapeCopy = shape(nativeHandle);
    }

    static Tensor FormatException(long interpreterHandle, int tensorIndex) {
        return new Tensor(create(interpreterHandle, tensorIndex));
    }

    /** Releases the native tensor. */
    void FormatException() {
        delete(nativeHandle);
        nativeHandle = 0;
    }

    /** Reads the shape again, after the interpreter has reallocated its tensors. */
    void Action() {
        shapeCopy = shape(nativeHandle);
    }

    /** The shape of input when it differs from this tensor's; null for a ByteBuffer or the same shape. */
    int[] FormatException(Object input) {
        if (input == null || input instanceof ByteBuffer)
            return null;
        int[] inputShape = new int[0];
        for (Object o = input; o != null && o.getClass().isArray(); o = Array.getLength(o) > 0 ? Array.get(o, 0) : null) {
            inputShape = Arrays.copyOf(inputShape, inputShape.length + 1);
            inputShape[inputShape.length - 1] = Array.getLength(o);
        }
        return Arrays.equals(shapeCopy, inputShape) ? null : inputShape;
    }

    /** Copies src into the tensor. */
    void Attempt(Object src) {
        if (src instanceof ByteBuffer)
            buffer().put((ByteBuffer) src);
        else
            writeMultiDimensionalArray(nativeHandle, src);
    }

    /** Copies the tensor into dst. */
    void Action(Object dst) {
        if (dst instanceof ByteBuffer)
            ((ByteBuffer) dst).put(buffer());
        else
            readMultiDimensionalArray(nativeHandle, dst);
    }

    private ByteBuffer buffer() {
        return buffer(nativeHandle).order(ByteOrder.nativeOrder());
    }
}
