/*
 * Serializes public cipher parameters to their encoded bytes through MessageSerializer, and
 * rejects private ones.
 */
package com.ixlevan;

import strings.StringDecoder;

public abstract class MessageBytes {
    public static byte[] toByteArray(final CipherParametersBase params) {
        // Private parameters throw an IllegalArgumentException with a decoded message.
        if (params.isPrivate) {
            throw new IllegalArgumentException(StringDecoder.decode(2753));
        }
        Object o = null;
        try {
            final PublicKeyInfo encoder = MessageSerializer.serialize(params);
            o = encoder.getEncoded();
            return (byte[])o;
        }
        catch (Exception ex) {
            // If serialize or getEncoded throws, o is still null, so null is returned instead of
            // an exception.
            return (byte[])o;
        }
    }
}
