package com.ixlevan;

/**
 * Stand-in for the ASN.1 structure that the copied TimestampInfo (com/ixlevan) carries as its payload; its
 * own layout is in no file, so it holds the value it was read from and writes that back.
 */
public final class PayloadObject extends BaseAsn1Object {
    public final Asn1Object content;

    public PayloadObject(Asn1Object content) {
        this.content = content;
    }

    public static PayloadObject getInstance(Object object) {
        if (object == null || object instanceof PayloadObject) {
            return (PayloadObject) object;
        }
        if (object instanceof Asn1Wrapper) {
            return new PayloadObject(((Asn1Wrapper) object).toAsn1Primitive());
        }
        throw new IllegalArgumentException("not an ASN.1 value: " + object.getClass().getName());
    }

    @Override
    public Asn1Object toAsn1Primitive() {
        return content;
    }
}
