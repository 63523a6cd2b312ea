/*
 * Asymmetric key parameters that hold domain parameters and their own copy of the given encoded
 * bytes.
 */
package com.ixlevan;

public final class EncodedKeyParams
        extends AsymmetricKeyParams
{
    public final byte[] data;

    public EncodedKeyParams(
            DomainParams params,
            byte[] data)
    {
        super(false, params);
        this.data = ByteUtils.copy(data);
    }



}
