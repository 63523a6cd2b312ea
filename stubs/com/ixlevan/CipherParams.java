package com.ixlevan;

/**
 * Stand-in for the cipher parameters that the copied EncryptedPackage (com/ixlevan) holds: its IV and its
 * tag, written as a sequence of two octet strings.
 */
public final class CipherParams extends BaseAsn1Object {
    public final byte[] iv;
    public final byte[] tag;

    public CipherParams(byte[] iv, byte[] tag) {
        this.iv = iv;
        this.tag = tag;
    }

    public static CipherParams getInstance(Object object) {
        if (object == null || object instanceof CipherParams) {
            return (CipherParams) object;
        }
        Asn1Sequence sequence = Asn1Sequence.getInstance(object);
        return new CipherParams(SequenceFields.getBytes(sequence, 0), SequenceFields.getBytes(sequence, 1));
    }

    @Override
    public Asn1Object toAsn1Primitive() {
        ResponseData fields = new ResponseData(2);
        fields.add(new DerOctetString(iv));
        fields.add(new DerOctetString(tag));
        return new DerSequence(fields);
    }
}
