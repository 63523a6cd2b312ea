package com.ixlevan;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Stand-in for Bouncy Castle's ASN.1 primitive as the copied key factories (com/ixlevan) parse an
 * encoding into one; the parsing is handed on to the served library, whose object it holds.
 */
public class Asn1Object {
    public final ASN1Primitive served;

    public Asn1Object(ASN1Primitive served) {
        this.served = served;
    }

    public static Asn1Object fromBytes(byte[] encoding) throws IOException {
        return new Asn1Object(ASN1Primitive.fromByteArray(encoding));
    }

    public byte[] getEncoded() throws IOException {
        return served.getEncoded();
    }
}
