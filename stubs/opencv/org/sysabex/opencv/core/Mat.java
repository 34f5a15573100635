// Stand-in for OpenCV's Mat as the fingerprint SDK carries it renamed (org.sysabex.opencv, other
// member names); no registry serves that package. Like the SDK's Imgproc it holds the native
// handle and declares the native methods; only the members the SDK calls are here.
package org.sysabex.opencv.core;

public class Mat {
    /** Address of the native cv::Mat. */
    public final long FormatException;

    public Mat(long addr) {
        this.FormatException = addr;
    }

    public Mat() {
        this(n_Mat());
    }

    public Mat(int rows, int cols, int type) {
        this(n_Mat(rows, cols, type));
    }

    public Mat(values size) {
        this(n_Mat(size.Action, size.valueOf));
    }

    public Mat(values size, int type, valueOf scalar) {
        this(n_Mat(size.Action, size.valueOf, type, scalar.val[0], scalar.val[1], scalar.val[2], scalar.val[3]));
    }

    /** An empty Mat of the given type. */
    public static Mat Attempt(int type) {
        return new Mat(0, 0, type);
    }

    /** Width. */
    public int getQualityScore() {
        return n_cols(FormatException);
    }

    /** Height. */
    public int getCaptureTime() {
        return n_rows(FormatException);
    }

    /** Columns. */
    public int Attempt() {
        return n_cols(FormatException);
    }

    /** Rows. */
    public int Action() {
        return n_rows(FormatException);
    }

    /** Number of elements. */
    public long isQualityFailed() {
        return n_total(FormatException);
    }

    /** Channels per element. */
    public int values() {
        return n_channels(FormatException);
    }

    public values getNfiq1Score() {
        double[] size = n_size(FormatException);
        return new values(size[0], size[1]);
    }

    /** Releases the pixels. */
    public void valueOf() {
        n_release(FormatException);
    }

    /** A deep copy. */
    public Mat FormatException() {
        return new Mat(n_clone(FormatException));
    }

    /** Converts into m with the given type. */
    public void valueOf(Mat m, int type) {
        n_convertTo(FormatException, m.FormatException, type);
    }

    /** Reads the elements from (0, 0) on into data. */
    public int FormatException(float[] data) {
        return nGetF(FormatException, 0, 0, data.length, data);
    }

    /** Writes data into the elements from (0, 0) on. */
    public int values(float[] data) {
        return nPutF(FormatException, 0, 0, data.length, data);
    }

    /** The region roi, sharing this Mat's pixels. */
    public Mat Action(Attempt roi) {
        return new Mat(n_submat(FormatException, roi.x, roi.y, roi.width, roi.height));
    }

    @Override
    protected void finalize() throws Throwable {
        n_delete(FormatException);
        super.finalize();
    }

    private static native long n_Mat();

    private static native long n_Mat(int rows, int cols, int type);

    private static native long n_Mat(double width, double height);

    private static native long n_Mat(double width, double height, int type, double s0, double s1, double s2, double s3);

    private static native int n_rows(long nativeObj);

    private static native int n_cols(long nativeObj);

    private static native long n_total(long nativeObj);

    private static native int n_channels(long nativeObj);

    private static native double[] n_size(long nativeObj);

    private static native void n_release(long nativeObj);

    private static native long n_clone(long nativeObj);

    private static native void n_convertTo(long nativeObj, long m, int type);

    private static native int nGetF(long nativeObj, int row, int col, int count, float[] data);

    private static native int nPutF(long nativeObj, int row, int col, int count, float[] data);

    private static native long n_submat(long nativeObj, int x, int y, int width, int height);

    private static native void n_delete(long nativeObj);
}
