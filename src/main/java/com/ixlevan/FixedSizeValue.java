package com.ixlevan;

import strings.StringDecoder;

public final class FixedSizeValue extends CipherParametersBase {
    public final int bitCount;
    public final byte[] value;

    public FixedSizeValue(int bitCount, byte[] bytes) {
        super(false);
        if (bytes.length != FieldSizes.byteLength(bitCount)) {
            throw new IllegalArgumentException(StringDecoder.decode(10423));
        }
        this.bitCount = bitCount;
        this.value = ByteUtils.copyOf(bytes);
    }
}
