package com.ixlevan;

import strings.StringDecoder;

public final class EncryptedPackage extends Asn1Base {
    public final byte[] key;
    public final byte[] nonce;
    public CipherParams params;
    public final int version;

    public EncryptedPackage(final Asn1Structure asn1Structure) {
        this.version = Asn1Integer.getInstance(asn1Structure.getObjectAt(0)).intValueExact();
        if (this.version == 0) {
            this.key = Asn1Fields.getOctetString(asn1Structure, 1);
            this.nonce = Asn1Fields.getOctetString(asn1Structure, 2);
            if (asn1Structure.size() == 4) {
                this.params = CipherParams.getInstance(asn1Structure.getObjectAt(3));
            }

        }
        else {
            throw new IllegalArgumentException(StringDecoder.decode(9988));
        }
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        final ResponseData bucket = new ResponseData(10);
        bucket.add(new Asn1Integer(this.version));
        bucket.add(new Asn1OctetString(this.key));
        bucket.add(new Asn1OctetString(this.nonce));
        if (this.params != null) {
            bucket.add(new CipherParams(ByteUtils.copyOf(this.params.iv), ByteUtils.copyOf(this.params.tag)));
        }
        return new DerSequence(bucket);
    }
}
