package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's ASN1Encodable, under the name the copied ASN.1 code (com/ixlevan) uses:
 * anything that has an ASN.1 primitive form.
 */
public interface Asn1Wrapper {
    Asn1Object toAsn1Primitive();
}
