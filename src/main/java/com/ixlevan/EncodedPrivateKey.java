/*
 * Wraps a parsed PrivateKeyInfo as a Java PrivateKey. The constructor decodes the info into
 * KeyData and keeps the info's attribute set, and getEncoded later rebuilds a PrivateKeyInfo from
 * those two pieces. Equality and hashing both work on copies of the decoded key's data bytes, so
 * two keys with the same data compare equal even when their attributes differ.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public final class EncodedPrivateKey
        implements PrivateKey
{
    public transient KeyData privateKeyParams;
    public transient AsnSet encoding;

    public EncodedPrivateKey(PrivateKeyInfo keyInfo)
            throws IOException
    {
        parseFrom(keyInfo);
    }

    public final void parseFrom(PrivateKeyInfo info)
            throws IOException
    {
        this.encoding = info.attributes;

        // The decoder's result is cast to KeyData, so any other result type throws
        // ClassCastException here.
        privateKeyParams = (KeyData)PrivateKeyDecoder.decode(info);
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof EncodedPrivateKey)
        {
            EncodedPrivateKey other = (EncodedPrivateKey)o;

            return Arrays.equals(ByteUtils.copy(privateKeyParams.data), ByteUtils.copy(other.privateKeyParams.data));
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        return ByteUtils.hash(ByteUtils.copy(privateKeyParams.data));
    }

    /**
     * return the name of the key's algorithm.
     */
    @Override
    public final String getAlgorithm()
    {
        // The name comes from normalizing the OID of the decoded key's algorithm identifier, not
        // from the attributes.
        return AliasNormalizer.normalize(privateKeyParams.algorithm.oid);
    }

    /**
     * return the encoding format we produce in getEncoded().
     */
    @Override
    public final String getFormat()
    {
        return StringDecoder.decode(15411);
    }

    /**
     * Return the encoded private key info.
     *
     * @return the encoding, or null if encoding fails.
     */
    @Override
    public final byte[] getEncoded()
    {
        try
        {
            PrivateKeyInfo info = PrivateKeyInfoBuilder.build(privateKeyParams, encoding);

            return info.getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

}
