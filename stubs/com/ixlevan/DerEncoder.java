package com.ixlevan;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Bouncy Castle's ASN1OutputStream, as the copied ASN.1 values (com/ixlevan) write
 * themselves: identifier octet, definite length, contents.
 */
public class DerEncoder {
    public final OutputStream out;

    public DerEncoder(OutputStream out) {
        this.out = out;
    }

    /** The length of an encoding with this many contents octets, with or without its identifier. */
    public static int taggedLength(int contentsLength, boolean withTag) {
        int length = (withTag ? 1 : 0) + 1 + contentsLength;
        if (contentsLength > 127) {
            for (int rest = contentsLength; rest != 0; rest >>>= 8) {
                length++;
            }
        }
        return length;
    }

    public void writeTagByte(int tag, boolean withTag) throws IOException {
        if (withTag) {
            out.write(tag);
        }
    }

    public void writeLength(int length) throws IOException {
        if (length < 128) {
            out.write(length);
            return;
        }
        byte[] octets = new byte[5];
        int pos = octets.length;
        for (int rest = length; rest != 0; rest >>>= 8) {
            octets[--pos] = (byte) rest;
        }
        out.write(0x80 | (octets.length - pos));
        out.write(octets, pos, octets.length - pos);
    }

    public void writeEncoded(int tag, boolean withTag, byte[] contents) throws IOException {
        writeTagByte(tag, withTag);
        writeLength(contents.length);
        out.write(contents);
    }

    public void encodeAll(Asn1Object[] objects) throws IOException {
        for (Asn1Object object : objects) {
            object.encodeTo(this, true);
        }
    }

    /** A stream on the same output that writes each value in its DER form. */
    public EncoderStream createDefiniteStream() {
        return new EncoderStream(out);
    }
}
