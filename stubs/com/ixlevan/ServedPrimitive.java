package com.ixlevan;

import java.io.IOException;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * An ASN.1 value of a type that the copied ASN.1 code (com/ixlevan) has no class of (an object identifier,
 * a string, a time, ...), as parsed by the served library: written with the served library's DER encoding.
 */
public class ServedPrimitive extends Asn1Object {
    public final ASN1Primitive served;

    public ServedPrimitive(ASN1Primitive served) {
        this.served = served;
    }

    private byte[] encoding() {
        try {
            return served.getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            throw new Asn1ParsingException("cannot encode: " + e.getMessage(), e);
        }
    }

    /** The number of identifier octets at the start of an encoding. */
    private static int tagLength(byte[] encoding) {
        if ((encoding[0] & 0x1F) != 0x1F) {
            return 1;
        }
        int length = 2;
        while ((encoding[length - 1] & 0x80) != 0) {
            length++;
        }
        return length;
    }

    @Override
    public boolean isConstructed() {
        return (encoding()[0] & 0x20) != 0;
    }

    @Override
    public int getEncodedLength(boolean withTag) {
        byte[] encoding = encoding();
        return withTag ? encoding.length : encoding.length - tagLength(encoding);
    }

    @Override
    public void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        byte[] encoding = encoding();
        int start = withTag ? 0 : tagLength(encoding);
        out.out.write(encoding, start, encoding.length - start);
    }

    @Override
    public boolean asn1Equals(Asn1Object other) {
        return other instanceof ServedPrimitive && served.equals(((ServedPrimitive) other).served);
    }

    @Override
    public int hashCode() {
        return served.hashCode();
    }
}
