package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle post-quantum parameter set that the copied EncodedKeyBlob and the
 * client's KeyBundle (com/ixlevan) hold: it tells the sizes a key of the set is laid out by.
 */
public class KeyParams {
    public final CurveSizes sizes;

    public KeyParams(CurveSizes sizes) {
        this.sizes = sizes;
    }

    public CurveSizes getSizes() {
        return sizes;
    }
}
