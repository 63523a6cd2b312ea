package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's DEROctetString, as the copied ASN.1 structures (com/ixlevan) write their
 * octets.
 */
public class DerOctetString extends EmptyBits {
    public DerOctetString(byte[] octets) {
        super(octets);
    }

    @Override
    public int getEncodedLength(boolean withTag) {
        return DerEncoder.taggedLength(octets.length, withTag);
    }

    @Override
    public void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        out.writeEncoded(4, withTag, octets);
    }

    @Override
    public Asn1Object toDerForm() {
        return this;
    }
}
