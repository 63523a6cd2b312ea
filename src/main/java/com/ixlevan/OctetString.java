/*
 * ASN.1 wrapper for one byte value. The value is taken from the first element of a sequence or
 * given directly, and it is written back out as a sequence holding a single DER octet string.
 */
package com.ixlevan;

public final class OctetString extends BaseAsn1Object  {
    public final byte[] value;

    public OctetString(Asn1Sequence aSequence)
    {
        value = SequenceFields.getBytes(aSequence, 0);
    }

    public OctetString(byte[] seq)
    {
        value = seq;
    }

    public static OctetString fromObject(Asn1Wrapper obj)
    {
        if (obj instanceof OctetString)    {
            return (OctetString)obj;
        } else if (obj != null)    {
            return new OctetString(Asn1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public final Asn1Object toAsn1Primitive()
    {
        ResponseData v = new ResponseData(10);
        v.add(new DerOctetString(value));
        return new DerSequence(v);
    }
}
