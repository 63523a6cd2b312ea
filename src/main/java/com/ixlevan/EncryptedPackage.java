/*
 * Models a versioned structure of key bytes, nonce bytes and optional CipherParams: the
 * constructor reads it from an ASN.1 sequence and toAsn1Primitive writes it back as a DER
 * sequence.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class EncryptedPackage extends BaseAsn1Object {
    public final byte[] key;
    public final byte[] nonce;
    public CipherParams params;
    public final int version;

    public EncryptedPackage(final Asn1Sequence asn1Structure) {
        // intValueExact throws if the version does not fit an int; only version 0 is accepted.
        this.version = Asn1Integer.getInstance(asn1Structure.getObjectAt(0)).intValueExact();
        if (this.version == 0) {
            this.key = SequenceFields.getBytes(asn1Structure, 1);
            this.nonce = SequenceFields.getBytes(asn1Structure, 2);
            // Only a sequence of exactly 4 elements sets params; any other size leaves it null.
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
        bucket.add(new DerOctetString(this.key));
        bucket.add(new DerOctetString(this.nonce));
        if (this.params != null) {
            // Encodes new CipherParams built from copies of iv and tag.
            bucket.add(new CipherParams(ByteUtils.copyOf(this.params.iv), ByteUtils.copyOf(this.params.tag)));
        }
        return new DerSequence(bucket);
    }
}
