package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle public key parameters that the copied ConverterFactory (com/ixlevan) makes:
 * the key's parameter set and its bytes.
 */
public final class KeyConverter extends CipherParametersBase {
    public final ConverterSpec spec;
    public final byte[] key;

    public KeyConverter(ConverterSpec spec, byte[] key) {
        super(false);
        this.spec = spec;
        this.key = ByteUtils.copy(key);
    }
}
