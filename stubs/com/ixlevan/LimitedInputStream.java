package com.ixlevan;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Bouncy Castle's definite-length input stream, as the copied ContentStreamReader
 * (com/ixlevan) reads a bit string's contents: the next length octets of the stream below, on the
 * copied WrappedInputStream.
 */
public class LimitedInputStream extends WrappedInputStream {
    public int remaining;

    public LimitedInputStream(InputStream in, int length) {
        super(in, length);
        this.remaining = length;
    }

    @Override
    public int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int b = wrappedStream.read();
        if (b < 0) {
            throw new EOFException("object truncated by " + remaining);
        }
        remaining--;
        return b;
    }

    /** What is left, read whole. */
    public byte[] toByteArray() throws IOException {
        byte[] bytes = new byte[remaining];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) read();
        }
        return bytes;
    }
}
