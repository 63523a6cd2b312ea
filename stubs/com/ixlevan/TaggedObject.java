package com.ixlevan;

import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * Stand-in for Bouncy Castle's ASN1TaggedObject, as the copied DerBitString (com/ixlevan) reads a tagged
 * bit string: the served library's tagged object, which reads its content as the type asked for.
 */
public class TaggedObject extends ServedPrimitive {
    public final ASN1TaggedObject tagged;

    public TaggedObject(ASN1TaggedObject tagged) {
        super(tagged);
        this.tagged = tagged;
    }
}
