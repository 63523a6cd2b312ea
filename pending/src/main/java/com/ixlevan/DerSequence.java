package com.ixlevan;

import java.io.IOException;

public final class DerSequence extends Asn1Collection {
    public int cachedEncodedLength = -1;

    public DerSequence() {
    }

    public DerSequence(
            ElementVector v) {
        super(v);
    }

    public DerSequence(
            ResponseReadable[] array) {
        super(false, array);
    }

    public DerSequence(ResponseReadable[] array,
                       ResponseReadable[] next) {
        super(array, next);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        if (cachedEncodedLength < 0) {
            int length = 0;
            for (ResponseReadable element : this.elements) {
                length += element.getElement().toAsn1().encodedLength(true);
            }
            cachedEncodedLength = length;
        }
        return DerEncoder.taggedLength(cachedEncodedLength, withTag);
    }

    @Override
    public final void encode(DerEncoder out, boolean withTag) throws IOException {
        out.writeTagByte(49, withTag);

        EncoderStream derOut = out.createDefiniteStream();
        ResponseReadable[] elements = this.elements;

        int length = elements.length;
        if ((cachedEncodedLength < 0) && (length <= 16)) {
            Asn1Object[] asn1Elements = new Asn1Object[length];
            int contentsLength = 0;

            for (int i = 0; i < length; ++i) {
                Asn1Object asn1 = elements[i].getElement().toAsn1();
                asn1Elements[i] = asn1;
                contentsLength += asn1.encodedLength(true);
            }

            cachedEncodedLength = contentsLength;

            out.writeLength(contentsLength);
            for (int i = 0; i < length; ++i) {
                derOut.encode(asn1Elements[i]);
            }
        } else {
            if (cachedEncodedLength < 0) {
                int length2 = 0;
                for (ResponseReadable element : this.elements) {
                    length2 += element.getElement().toAsn1().encodedLength(true);
                }
                cachedEncodedLength = length2;
            }
            out.writeLength(cachedEncodedLength);

            for (int i = 0; i < length; ++i) {
                derOut.encode(elements[i].getElement());
            }
        }
    }

    @Override
    public final Asn1Object toAsn1() {
        return this;
    }
}
