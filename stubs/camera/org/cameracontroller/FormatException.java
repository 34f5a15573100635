// Stand-in for the camera controller types that the fingerprint SDK carries renamed
// (org.cameracontroller); their code is not in the project and no registry serves that package.
// Only the two nested types the SDK uses.
package org.cameracontroller;

public class FormatException {
    /** A preview size. */
    public static class getQualityScore {
        /** Width. */
        public int valueOf;
        /** Height. */
        public int Action;

        public getQualityScore(int width, int height) {
            this.valueOf = width;
            this.Action = height;
        }
    }

    /** Told when a focus request has ended. */
    public interface valueOf {
        void Attempt(boolean success);
    }
}
