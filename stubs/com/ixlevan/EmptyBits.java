package com.ixlevan;

import java.util.Arrays;

/**
 * Stand-in for Bouncy Castle's ASN1OctetString, under the name the copied ASN.1 and key code
 * (com/ixlevan: DerBitString, OctetStringHolder, the key converters) uses: a value's octets.
 */
public abstract class EmptyBits extends Asn1Object {
    public static final byte[] EMPTY = new byte[0];

    public final byte[] octets;

    public EmptyBits(byte[] octets) {
        if (octets == null) {
            throw new NullPointerException("octets cannot be null");
        }
        this.octets = octets;
    }

    /** An octet string, the one a wrapper stands for, or the one an encoding holds; null for null. */
    public static EmptyBits getInstance(Object object) {
        if (object == null || object instanceof EmptyBits) {
            return (EmptyBits) object;
        }
        Asn1Object primitive = primitiveOf(object);
        if (primitive instanceof EmptyBits) {
            return (EmptyBits) primitive;
        }
        throw new IllegalArgumentException("not an octet string: " + primitive.getClass().getName());
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public boolean asn1Equals(Asn1Object other) {
        return other instanceof EmptyBits && Arrays.equals(octets, ((EmptyBits) other).octets);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(octets);
    }

    @Override
    public Asn1Object toDerForm() {
        return new DerOctetString(octets);
    }
}
