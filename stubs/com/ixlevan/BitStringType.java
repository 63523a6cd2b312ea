package com.ixlevan;

import org.bouncycastle.asn1.BERTags;

/**
 * Stand-in for Bouncy Castle's universal type of bit strings, as the copied DerBitString (com/ixlevan)
 * holds it (FACTORY): a tagged bit string is read through the served library's tagged object.
 */
public final class BitStringType extends TypeConverter {
    public BitStringType() {
        super(DerBitString.class);
    }

    @Override
    public Asn1Object fromSequence(Asn1Sequence sequence) {
        return sequence.getDigest();
    }

    /**
     * The bit string a tagged object holds, explicitly (as its content) or implicitly (in place of its tag).
     */
    public Asn1Object getTaggedObject(TaggedObject tagged, boolean explicit) {
        return fromObject(ServedAsn1.fromServed(tagged.tagged.getBaseUniversal(explicit, BERTags.BIT_STRING)));
    }
}
