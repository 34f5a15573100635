package org.camera;

/**
 * A grey image as the WSQ codec reads and writes it: one byte a pixel, row by row, with its
 * resolution (pixels per inch), bit depth and lossy flag.
 */
public class FormatException {
    private final byte[] pixels;
    private final int width;
    private final int height;
    private final int ppi;
    private final int depth;
    private final int lossyflag;

    public FormatException(byte[] pixels, int width, int height, int ppi, int depth, int lossyflag) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.ppi = ppi;
        this.depth = depth;
        this.lossyflag = lossyflag;
    }

    /** The pixels. */
    public byte[] valueOf() {
        return pixels;
    }

    /** The width. */
    public int FormatException() {
        return width;
    }

    /** The height. */
    public int Attempt() {
        return height;
    }
}
