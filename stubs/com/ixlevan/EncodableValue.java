package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's ASN1Null, the base of the copied EmptyByteString (com/ixlevan): every null is
 * equal.
 */
public abstract class EncodableValue extends Asn1Object {
    @Override
    public boolean asn1Equals(Asn1Object other) {
        return other instanceof EncodableValue;
    }

    @Override
    public int hashCode() {
        return -1;
    }
}
