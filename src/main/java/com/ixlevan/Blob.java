/*
 * Holds the caller's byte array without copying it; toString gives Object's default text, then the
 * array length between two decoded strings, and throws if the array is null.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class Blob
{
    public final byte[] bytes;

    public Blob(final byte[] bytes)
    {
        this.bytes = bytes;
    }

    @Override
    public final String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(StringDecoder.decode(2975));
        sb.append(bytes.length);
        sb.append(StringDecoder.decode(2976));
        return sb.toString();
    }
}
