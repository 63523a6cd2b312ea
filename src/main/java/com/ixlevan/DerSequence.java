/*
 * An ASN.1 SEQUENCE in DER form that caches the total encoded length of its elements.
 * getEncodedLength and encodeTo both fill the cache on first use by summing each element's DER
 * encoding with tag. encodeTo writes tag 48 (SEQUENCE), the length and then each element through a
 * definite-length stream. toDerForm returns the object itself.
 */
package com.ixlevan;

import java.io.IOException;

public final class DerSequence extends Asn1Sequence {
    /**
     * -1 means not yet computed; once set it is never reset, so the elements must not change
     * afterwards.
     */
    public int cachedEncodedLength = -1;

    public DerSequence() {
    }

    public DerSequence(
            ResponseData v) {
        super(v);
    }

    public DerSequence(
            Asn1Wrapper[] array) {
        super(false, array);
    }

    public DerSequence(Asn1Wrapper[] array,
                       Asn1Wrapper[] next) {
        super(array, next);
    }

    @Override
    public final int getEncodedLength(boolean withTag) {
        if (cachedEncodedLength < 0) {
            int length = 0;
            for (Asn1Wrapper element : this.elements) {
                length += element.toAsn1Primitive().toDerForm().getEncodedLength(true);
            }
            cachedEncodedLength = length;
        }
        return DerEncoder.taggedLength(cachedEncodedLength, withTag);
    }

    @Override
    public final void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        out.writeTagByte(48, withTag);

        EncoderStream derOut = out.createDefiniteStream();
        Asn1Wrapper[] elements = this.elements;

        int length = elements.length;
        // Up to 16 elements with no cached length are converted once and kept, so length and
        // writes share one conversion; elements of 5, 7 and 10 bytes give contentsLength 22.
        if ((cachedEncodedLength < 0) && (length <= 16)) {
            Asn1Object[] asn1Elements = new Asn1Object[length];
            int contentsLength = 0;

            for (int i = 0; i < length; ++i) {
                Asn1Object asn1 = elements[i].toAsn1Primitive().toDerForm();
                asn1Elements[i] = asn1;
                contentsLength += asn1.getEncodedLength(true);
            }

            cachedEncodedLength = contentsLength;

            out.writeLength(contentsLength);
            for (int i = 0; i < length; ++i) {
                derOut.encode(asn1Elements[i]);
            }
        } else {
            // Otherwise the length is summed only when not cached, and elements are written from
            // toAsn1Primitive() in a separate pass.
            if (cachedEncodedLength < 0) {
                int length2 = 0;
                for (Asn1Wrapper element : this.elements) {
                    length2 += element.toAsn1Primitive().toDerForm().getEncodedLength(true);
                }
                cachedEncodedLength = length2;
            }
            out.writeLength(cachedEncodedLength);

            for (int i = 0; i < length; ++i) {
                derOut.encode(elements[i].toAsn1Primitive());
            }
        }
    }

    @Override
    public final Asn1Object toDerForm() {
        return this;
    }
}
