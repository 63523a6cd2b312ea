/*
 * Holds shared byte helpers: one Charset and an empty byte array, both set once in the static
 * block, plus a null check that returns its argument and a decoder that turns bytes into a String
 * with that Charset.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtil {
    public static final Charset charset;
    public static final byte[] EMPTY_BYTES;

    static {
        // The first and third Charset lookups are discarded, but Charset.forName still throws for
        // an unsupported name, so they can make class initialization fail even though only the
        // second result is kept.
        Charset.forName(StringDecoder.decode(1600));
        charset = Charset.forName(StringDecoder.decode(1601));
        Charset.forName(StringDecoder.decode(1602));
        EMPTY_BYTES = new byte[0];
        // The wrapped buffer is dropped; nothing keeps it.
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    public static Object requireNonNull(String str, Object obj) {
        if (obj != null) {
            return obj;
        }
        // The caller's string becomes the exception message.
        throw new NullPointerException(str);
    }

    public static String decodeString(byte[] bytes) {
        return new String(bytes, charset);
    }
}
