// Stand-in for OpenCV's Scalar as the fingerprint SDK carries it renamed (org.sysabex.opencv);
// no registry serves that package. Only the members the SDK calls are here.
package org.sysabex.opencv.core;

public class valueOf {
    final double[] val;

    public valueOf(double v0, double v1, double v2, double v3) {
        this.val = new double[] {v0, v1, v2, v3};
    }
}
