package com.ixlevan;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Bouncy Castle's DER output stream, as the copied DerSequence (com/ixlevan) writes its
 * elements.
 */
public class EncoderStream extends DerEncoder {
    public EncoderStream(OutputStream out) {
        super(out);
    }

    public void encode(Asn1Object object) throws IOException {
        object.toDerForm().encodeTo(this, true);
    }
}
