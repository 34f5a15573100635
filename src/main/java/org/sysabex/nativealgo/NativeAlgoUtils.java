package org.sysabex.nativealgo;

/**
 * Image and template algorithms done in finger-native-lib; Mats are passed as their native
 * addresses, and address is the licence handle (IdentySdk.getLaddress()).
 */
public final class NativeAlgoUtils {
    public native void GetBinaryImage(long image, long binary, long quality, long whole, long address);

    public native void saveMATtoRAW(long image, String rawPath, long address);

    public native byte[] createWSQ(byte[] raw, int width, int height, float compression);

    public native float matchba(byte[] template1, byte[] template2);

    public native String generateTemplateGray(long image);

    public native void xxxx(long image, long padded, int top, int bottom, int left, int right, long address);

    public native void processMLCrop(long image, long extracted, long mask, long debug, long address);

    public native void cropImage(long image, long cropped);

    public native void getIsoTemplate2(String rawPath, String isoPath, int width, int height);

    public native void getANSITemplate(String rawPath, String ansiPath, int width, int height);
}
