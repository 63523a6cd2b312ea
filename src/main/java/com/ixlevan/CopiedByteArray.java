/*
 * Cipher parameter object that holds the bytes ByteUtils.copy returns for its input.
 */
package com.ixlevan;

public final class CopiedByteArray
        extends CipherParametersBase {
    public final byte[] data;

    public CopiedByteArray(byte[] data) {
        super(false);
        this.data = ByteUtils.copy(data);
    }
}
