// Stand-in for the WSQ encoder that the fingerprint SDK carries renamed (org.a); its code is not
// in the project and no registry serves a WSQ encoder. As the SDK's other image work, the encoding
// is native, declared only: the SDK reaches it only behind its licence check.
package org.a;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class FormatException {
    private static native byte[] encode(byte[] pixels, int width, int height, double bitRate, String[] comments);

    /** Encodes image as WSQ at the given bit rate into out. */
    public static void FormatException(OutputStream out, org.camera.FormatException image, double bitRate,
                                       Map<String, String> metadata, String... comments) throws IOException {
        out.write(encode(image.valueOf(), image.FormatException(), image.Attempt(), bitRate, comments));
    }
}
