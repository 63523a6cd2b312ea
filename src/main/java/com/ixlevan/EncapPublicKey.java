/*
 * Wraps the key parameters that PublicKeyFactory builds from a PublicKeyInfo as a Java security
 * PublicKey. getEncoded serializes them again through MessageSerializer, and equality and hashing
 * work on copies of their data bytes.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class EncapPublicKey
implements Key, PublicKey
{

    /**
     * Transient, so Java serialization of the key leaves this field out.
     */
    public transient CopiedByteArray keyParams;

    public EncapPublicKey(PublicKeyInfo keyInfo) throws IOException {
        decode(keyInfo);
    }

    public final void decode(
        PublicKeyInfo    keyInfo)
        throws IOException
    {
        // The factory result is cast, so any other key type throws ClassCastException.
        keyParams = (CopiedByteArray)PublicKeyFactory.createKey(keyInfo);
    }

    public String getAlgorithm()
    {
        return StringDecoder.decode(5342);
    }

    public String getFormat()
    {
        return StringDecoder.decode(5343);
    }

    public byte[] getEncoded()
    {
        try
        {
            return MessageSerializer.serialize(keyParams).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public boolean equals(
        Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (!(o instanceof EncapPublicKey))
        {
            return false;
        }

        EncapPublicKey other = (EncapPublicKey)o;

        return Arrays.equals(ByteUtils.copy(keyParams.data), ByteUtils.copy(other.keyParams.data));
    }

    public int hashCode()
    {
        return ByteUtils.hash(ByteUtils.copy(keyParams.data));
    }
}
