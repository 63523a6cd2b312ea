package com.ixlevan;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Bouncy Castle's bit string parser interface, under the name the copied DerBitString and
 * ContentStreamReader (com/ixlevan) implement: the bits as a stream, after their pad-bit count.
 */
public interface Asn1Encodable extends Asn1Wrapper, ResponseStreamable {
    InputStream getBitStream() throws IOException;

    int getPadBits();

    @Override
    default Asn1Object readAsn1Object() throws IOException {
        return toAsn1Primitive();
    }
}
