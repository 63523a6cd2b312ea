/*
 * ASN.1 object of three elements: an integer, a version and a payload. It is built from values or
 * parsed from a sequence, and encoded back in that same order.
 */
package com.ixlevan;

public final class TimestampInfo extends BaseAsn1Object
{
    public final PayloadObject payload;
    public final int version;
    public final Asn1Integer algorithm;

    public TimestampInfo(int version, PayloadObject payload)
    {
        // Objects built from values always carry 0 as their first element.
        this.algorithm = new Asn1Integer(0L);
        this.version = version;
        this.payload = payload;
    }

    public TimestampInfo(Asn1Sequence sequence)
    {
        this.algorithm = Asn1Integer.getInstance(sequence.getObjectAt(0));
        // The sequence must hold at least three elements in this order, and the version is read
        // with intValue.
        this.version = Asn1Integer.getInstance(sequence.getObjectAt(1)).intValue();
        this.payload = PayloadObject.getInstance(sequence.getObjectAt(2));
    }

    @Override
    public final Asn1Object toAsn1Primitive()
    {
        ResponseData v = new ResponseData(10);

        v.add(algorithm);
        v.add(new Asn1Integer(version));
        v.add(payload);

        return new DerSequence(v);
    }
}
