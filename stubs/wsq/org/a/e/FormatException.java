// Stand-in for the WSQ decoder that the fingerprint SDK carries renamed (org.a.e; its tables are
// in org.a.e.Decoder); its code is not in the project and no registry serves that package.
// It reads nothing: decoding throws.
package org.a.e;

import java.io.IOException;

public class FormatException {
    /** Decodes WSQ data into a grey image. */
    public org.camera.FormatException valueOf(byte[] data) throws IOException {
        throw new UnsupportedOperationException("WSQ decoder not available");
    }
}
