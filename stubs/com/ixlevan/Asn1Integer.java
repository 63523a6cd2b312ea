package com.ixlevan;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Stand-in for Bouncy Castle's ASN1Integer, as the copied ASN.1 structures (com/ixlevan: TimestampInfo,
 * EncryptedPackage, KeyBundleParams) write and read their versions.
 */
public final class Asn1Integer extends Asn1Object {
    public final BigInteger value;

    public Asn1Integer(long value) {
        this(BigInteger.valueOf(value));
    }

    public Asn1Integer(BigInteger value) {
        this.value = value;
    }

    /** An integer, the integer a wrapper stands for, or the integer an encoding holds; null for null. */
    public static Asn1Integer getInstance(Object object) {
        if (object == null || object instanceof Asn1Integer) {
            return (Asn1Integer) object;
        }
        Asn1Object primitive = primitiveOf(object);
        if (primitive instanceof Asn1Integer) {
            return (Asn1Integer) primitive;
        }
        throw new IllegalArgumentException("not an integer: " + primitive.getClass().getName());
    }

    public int intValue() {
        return value.intValue();
    }

    public int intValueExact() {
        return value.intValueExact();
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int getEncodedLength(boolean withTag) {
        return DerEncoder.taggedLength(value.toByteArray().length, withTag);
    }

    @Override
    public void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        out.writeEncoded(2, withTag, value.toByteArray());
    }

    @Override
    public boolean asn1Equals(Asn1Object other) {
        return other instanceof Asn1Integer && ((Asn1Integer) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
