package com.ixlevan;

import java.security.spec.AlgorithmParameterSpec;

public final class KeyParameters implements AlgorithmParameterSpec {
    public final byte[] associatedData;
    public final int ivLength;
    public final byte[] key;
    public final byte[] nonce;
    public final int tagLength;
    public final boolean hardwareBacked;

    public KeyParameters(final int ivLength, final int tagLength, final byte[] array) {
        this.nonce = null;
        this.associatedData = null;
        this.ivLength = ivLength;
        this.tagLength = tagLength;
        this.key = ByteUtils.copyOf(array);
        this.hardwareBacked = false;
    }
}
