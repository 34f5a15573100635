// Stand-in for the WSQ decoder of the codec that the fingerprint SDK carries under its own package
// (org.a.e) and obfuscated names; it hands the work on to JNBIS (com.github.mhshams:jnbis), the
// served WSQ decoder.
package org.a.e;

import org.jnbis.api.handler.WsqHandler;
import org.jnbis.api.model.Bitmap;

public class FormatException {
    /** Decodes a WSQ file's bytes into a grey-scale image. */
    public org.camera.FormatException valueOf(byte[] wsq) {
        Bitmap image = new WsqHandler().decode(wsq).asBitmap();
        return new org.camera.FormatException(image.getPixels(), image.getWidth(), image.getHeight(),
                image.getPpi(), image.getDepth(), image.getLossyFlag());
    }
}
