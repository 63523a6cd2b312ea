/*
 * Key material tied to an algorithm id, holding bytes passed through ByteUtils.copy.
 */
package com.ixlevan;

public final class KeyData extends KeyBase {
    public final byte[] data;

    public KeyData(AlgorithmId algId, byte[] bytes) {
        super(algId);
        this.data = ByteUtils.copy(bytes);
    }
}
