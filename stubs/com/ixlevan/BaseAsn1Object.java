package com.ixlevan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's ASN1Object, the base of the copied ASN.1 structures (com/ixlevan:
 * TimestampInfo, EncryptedPackage, KeyBundleParams, OctetString): a structure is encoded, compared and
 * hashed through its primitive form.
 */
public abstract class BaseAsn1Object implements Asn1Wrapper {
    @Override
    public abstract Asn1Object toAsn1Primitive();

    /** The encoding, each part in the form it holds (DER where the parts are). */
    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        toAsn1Primitive().encodeTo(new DerEncoder(bytes), true);
        return bytes.toByteArray();
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof Asn1Wrapper
                && toAsn1Primitive().asn1Equals(((Asn1Wrapper) other).toAsn1Primitive());
    }

    @Override
    public int hashCode() {
        return toAsn1Primitive().hashCode();
    }
}
