// Stand-in for OpenCV's Size as the fingerprint SDK carries it renamed (org.sysabex.opencv, other
// member names); no registry serves that package. Only the members the SDK calls are here.
package org.sysabex.opencv.core;

public class values {
    /** Width. */
    public double Action;
    /** Height. */
    public double valueOf;

    public values(double width, double height) {
        this.Action = width;
        this.valueOf = height;
    }

    /** True when it holds no pixel. */
    public boolean valueOf() {
        return Action <= 0 || valueOf <= 0;
    }
}
