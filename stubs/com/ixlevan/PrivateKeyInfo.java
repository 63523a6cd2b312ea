package com.ixlevan;

import java.io.IOException;

/**
 * Stand-in for Bouncy Castle's PKCS#8 private key info as the copied key factories (com/ixlevan) read
 * it; the parsing and encoding are the served library's.
 */
public final class PrivateKeyInfo {
    public final org.bouncycastle.asn1.pkcs.PrivateKeyInfo served;
    public final AlgorithmId algorithm;
    /** The key's attributes; null where there are none. */
    public final AsnSet attributes;

    public PrivateKeyInfo(org.bouncycastle.asn1.pkcs.PrivateKeyInfo served) {
        this.served = served;
        this.algorithm = new AlgorithmId(served.getPrivateKeyAlgorithm());
        this.attributes = (AsnSet) ServedAsn1.fromServed(served.getAttributes() == null ? null : served.getAttributes().toASN1Primitive());
    }

    public static PrivateKeyInfo parse(Asn1Object object) throws IOException {
        return new PrivateKeyInfo(org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance(object.getEncoded()));
    }

    public byte[] getEncoded() throws IOException {
        return served.getEncoded();
    }
}
