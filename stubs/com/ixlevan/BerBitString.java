package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for the Bouncy Castle bit string that the copied DerBitString (com/ixlevan) makes from contents
 * whose padding bits are clear, and as its definite-length form: written as one primitive value, its
 * contents (pad-bit count, then the bits) as they are.
 */
public class BerBitString extends DerBitString {
    /** The copies pass null for the second argument. */
    public BerBitString(byte[] contents, Object unused) {
        super(contents);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int getEncodedLength(boolean withTag) {
        return DerEncoder.taggedLength(data.length, withTag);
    }

    @Override
    public void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        out.writeEncoded(3, withTag, data);
    }
}
