// Stand-in for OpenCV's Rect as the fingerprint SDK carries it renamed (org.sysabex.opencv); no
// registry serves that package. Only the members the SDK calls are here.
package org.sysabex.opencv.core;

public class Attempt {
    final int x, y, width, height;

    public Attempt(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
