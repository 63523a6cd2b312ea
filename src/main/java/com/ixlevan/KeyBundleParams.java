/*
 * An ASN.1 structure with a version that must be zero, five octet-string values and an optional
 * sixth octet string. It can be read from a sequence or built from byte arrays. toAsn1Primitive
 * writes the fields back out as a DER sequence in the same order.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class KeyBundleParams extends BaseAsn1Object {
    public final int version;
    public final byte[] seed1;
    public final byte[] seed2;
    public final byte[] seed3;
    public final byte[] seed4;
    public final byte[] seed5;
    public OctetString extension;

    public KeyBundleParams(Asn1Sequence sequence) {
        // Element 0 is the version. Any value other than 0 is rejected before the other fields are
        // read.
        Asn1Integer verInt = Asn1Integer.getInstance(sequence.getObjectAt(0));
        this.version = verInt.intValue();
        if (version != 0) {
            throw new IllegalArgumentException(StringDecoder.decode(4043));
        }
        // Elements 1 to 5 are read by position, so the input must have at least six elements.
        this.seed1 = SequenceFields.getBytes(sequence, 1);
        this.seed2 = SequenceFields.getBytes(sequence, 2);
        this.seed3 = SequenceFields.getBytes(sequence, 3);
        this.seed4 = SequenceFields.getBytes(sequence, 4);
        this.seed5 = SequenceFields.getBytes(sequence, 5);
        // The extension is read only from a sequence of exactly seven elements. Any other size
        // leaves it null, so an extra element beyond the seventh is not read.
        if (sequence.size() == 7) {
            this.extension = OctetString.fromObject(sequence.getObjectAt(6));
        }
    }

    public KeyBundleParams(byte[] seed1, byte[] seed2, byte[] seed3, byte[] seed4, byte[] seed5, OctetString extension) {
        this.version = 0;
        this.seed1 = ByteUtils.copy(seed1);
        this.seed2 = ByteUtils.copy(seed2);
        this.seed3 = ByteUtils.copy(seed3);
        this.seed4 = ByteUtils.copy(seed4);
        this.seed5 = ByteUtils.copy(seed5);
        this.extension = extension;
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        int FIELD_COUNT = 10;
        ResponseData builder = new ResponseData(FIELD_COUNT);
        builder.add(new Asn1Integer(this.version));
        builder.add(new DerOctetString(this.seed1));
        builder.add(new DerOctetString(this.seed2));
        builder.add(new DerOctetString(this.seed3));
        builder.add(new DerOctetString(this.seed4));
        builder.add(new DerOctetString(this.seed5));

        // The extension is written only when present, so the output has six elements without it
        // and seven with it.
        if (this.extension != null) {
            byte[] extBytes = ByteUtils.copy(this.extension.value);
            OctetString extensionString = new OctetString(extBytes);
            builder.add(extensionString);
        }

        return new DerSequence(builder);
    }
}
