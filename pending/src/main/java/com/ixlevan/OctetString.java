package com.ixlevan;

public final class OctetString extends Asn1Primitive  {
    public final byte[] value;

    public OctetString(Asn1Stream aSequence)
    {
        value = Asn1Utils.octetsAt(aSequence, 0);
    }

    public OctetString(byte[] seq)
    {
        // The given array is kept as it is, without a copy.
        value = seq;
    }

    /**
     * Returns the object itself when it is already an OctetString and null for null input.
     * Otherwise it reads the first octets from the object's stream.
     */
    public static OctetString fromObject(ResponseReadable obj)
    {
        if (obj instanceof OctetString)    {
            return (OctetString)obj;
        } else if (obj != null)    {
            return new OctetString(Asn1Stream.from(obj));
        }

        return null;
    }

    @Override
    public final Asn1Object toAsn1Object()
    {
        // The value is wrapped as the single element of a new holder.
        ResponseData v = new ResponseData(10);
        v.add(new DerOctets(value));
        return new DerOctetHolder(v);
    }
}
