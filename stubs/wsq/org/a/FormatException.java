// Stand-in for the WSQ encoder that the fingerprint SDK carries renamed (org.a); its code is not
// in the project and no registry serves that package. It writes nothing: encoding throws.
package org.a;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class FormatException {
    /** Encodes image as WSQ at the given bit rate into out. */
    public static void FormatException(OutputStream out, org.camera.FormatException image, double bitRate,
                                       Map<String, String> metadata, String... comments) throws IOException {
        throw new UnsupportedOperationException("WSQ encoder not available");
    }
}
