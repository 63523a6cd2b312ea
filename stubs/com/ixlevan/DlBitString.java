package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for the Bouncy Castle bit string that the copied DerBitString (com/ixlevan) makes from contents
 * whose padding bits are set, and as its DER form: written as one primitive value with the padding bits
 * of the last octet cleared, as DER asks.
 */
public class DlBitString extends BerBitString {
    public DlBitString(byte[] contents) {
        super(contents, null);
    }

    @Override
    public void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        byte[] contents = data.clone();
        if (contents.length > 1) {
            contents[contents.length - 1] &= (byte) (0xFF << (contents[0] & 0xFF));
        }
        out.writeEncoded(3, withTag, contents);
    }

    @Override
    public Asn1Object toDerForm() {
        return this;
    }
}
