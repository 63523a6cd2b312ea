package com.ixlevan;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.util.Arrays;

/**
 * The bridge from the served library's ASN.1 parser to the copied ASN.1 classes (com/ixlevan): what the
 * served parser reads becomes the copies' values (sequence, set, integer, octet string, bit string, null,
 * tagged object; any other type a ServedPrimitive).
 */
public final class ServedAsn1 {
    private ServedAsn1() {
    }

    public static Asn1Object fromServed(ASN1Primitive primitive) {
        if (primitive == null) {
            return null;
        }
        if (primitive instanceof ASN1Sequence) {
            return new ResponseStream(fromServed(((ASN1Sequence) primitive).toArray()));
        }
        if (primitive instanceof ASN1Set) {
            return new AsnSet(fromServed(((ASN1Set) primitive).toArray()));
        }
        if (primitive instanceof ASN1Integer) {
            return new Asn1Integer(((ASN1Integer) primitive).getValue());
        }
        if (primitive instanceof ASN1OctetString) {
            return new DerOctetString(((ASN1OctetString) primitive).getOctets());
        }
        if (primitive instanceof ASN1BitString) {
            ASN1BitString bits = (ASN1BitString) primitive;
            return DerBitString.fromBytes(Arrays.prepend(bits.getBytes(), (byte) bits.getPadBits()));
        }
        if (primitive instanceof ASN1Null) {
            return EmptyByteString.INSTANCE;
        }
        if (primitive instanceof ASN1TaggedObject) {
            return new TaggedObject((ASN1TaggedObject) primitive);
        }
        return new ServedPrimitive(primitive);
    }

    private static Asn1Wrapper[] fromServed(ASN1Encodable[] elements) {
        Asn1Wrapper[] converted = new Asn1Wrapper[elements.length];
        for (int i = 0; i < elements.length; i++) {
            converted[i] = fromServed(elements[i].toASN1Primitive());
        }
        return converted;
    }

    /** The served library's value of one of the copies' values (read back from its encoding). */
    public static ASN1Primitive toServed(Asn1Wrapper value) {
        try {
            return ASN1Primitive.fromByteArray(value.toAsn1Primitive().getEncoded());
        } catch (java.io.IOException e) {
            throw new Asn1ParsingException("cannot encode: " + e.getMessage(), e);
        }
    }
}
