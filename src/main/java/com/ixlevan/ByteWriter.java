/*
 * Collects bytes in an in-memory buffer; writeInt and writeBytes return the writer so calls can be
 * chained, and failures from the stream are rethrown as RuntimeException.
 */
package com.ixlevan;

import java.io.ByteArrayOutputStream;

public final class ByteWriter {

    public final ByteArrayOutputStream buffer;

    public ByteWriter()
    {
        buffer = new ByteArrayOutputStream();
    }

    public final ByteWriter writeInt(int input) {
        // Writes big-endian, most significant byte first, so 0x01020304 becomes the bytes 01 02 03
        // 04.
        this.buffer.write((byte) (input >>> 24));
        this.buffer.write((byte) (input >>> 16));
        this.buffer.write((byte) (input >>> 8));
        this.buffer.write((byte) input);
        return this;
    }

    public final ByteWriter writeBytes(byte[] data) {
        try {
            this.buffer.write(data);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public final void writeKey(Encodable key) {
        try {
            this.buffer.write(key.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
