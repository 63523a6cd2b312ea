package com.ixlevan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for Bouncy Castle's ASN1Set, as the copied ASN.1 code (com/ixlevan: a key info's attributes,
 * PrivateKeyInfoFactory, a sequence's toSet) holds it: written in DER, its elements' encodings in order.
 */
public class AsnSet extends Asn1Object {
    public final Asn1Wrapper[] elements;

    public AsnSet(Asn1Wrapper[] elements) {
        this.elements = elements.clone();
    }

    public int size() {
        return elements.length;
    }

    /**
     * Elements come back in the order they were given, since sorting happens only when encoding or
     * comparing. Bouncy Castle's DERSet sorts its elements when it is built, so there getObjectAt
     * follows DER order.
     */
    public Asn1Wrapper getObjectAt(int index) {
        return elements[index];
    }

    private byte[][] sortedEncodings() {
        byte[][] encodings = new byte[elements.length][];
        try {
            for (int i = 0; i < encodings.length; i++) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                elements[i].toAsn1Primitive().toDerForm().encodeTo(new DerEncoder(bytes), true);
                encodings[i] = bytes.toByteArray();
            }
        } catch (IOException e) {
            throw new Asn1ParsingException("cannot encode a set element: " + e.getMessage(), e);
        }
        Arrays.sort(encodings, Arrays::compareUnsigned);
        return encodings;
    }

    private int contentsLength() {
        int length = 0;
        for (Asn1Wrapper element : elements) {
            length += element.toAsn1Primitive().toDerForm().getEncodedLength(true);
        }
        return length;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public int getEncodedLength(boolean withTag) {
        return DerEncoder.taggedLength(contentsLength(), withTag);
    }

    @Override
    public void encodeTo(DerEncoder out, boolean withTag) throws IOException {
        out.writeTagByte(49, withTag);
        out.writeLength(contentsLength());
        for (byte[] encoding : sortedEncodings()) {
            out.out.write(encoding);
        }
    }

    @Override
    public boolean asn1Equals(Asn1Object other) {
        return other instanceof AsnSet && Arrays.deepEquals(sortedEncodings(), ((AsnSet) other).sortedEncodings());
    }

    @Override
    public int hashCode() {
        int hash = elements.length + 1;
        for (Asn1Wrapper element : elements) {
            hash += element.toAsn1Primitive().hashCode();
        }
        return hash;
    }
}
