package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's definite-length sequence (DLSequence), as the copied ASN.1 code
 * (com/ixlevan: ValueFactory, ResponseReader, OctetStringHolder) makes it; parsed sequences are these.
 */
public class ResponseStream extends Asn1Sequence {
    public ResponseStream() {
    }

    public ResponseStream(ResponseData elements) {
        super(elements);
    }

    public ResponseStream(Asn1Wrapper[] elements) {
        super(false, elements);
    }

    /**
     * Sums each element's definite-length encoding on every call, unlike Bouncy Castle's
     * DLSequence, which caches this length after computing it once.
     */
    public int getContentsLength() {
        int length = 0;
        for (Asn1Wrapper element : elements) {
            length += element.toAsn1Primitive().toDlForm().getEncodedLength(true);
        }
        return length;
    }

    @Override
    public int getEncodedLength(boolean withTag) {
        return DerEncoder.taggedLength(getContentsLength(), withTag);
    }

    @Override
    public void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        out.writeTagByte(48, withTag);
        out.writeLength(getContentsLength());
        for (Asn1Wrapper element : elements) {
            element.toAsn1Primitive().toDlForm().encodeTo(out, true);
        }
    }

    @Override
    public Asn1Object toDlForm() {
        return this;
    }
}
