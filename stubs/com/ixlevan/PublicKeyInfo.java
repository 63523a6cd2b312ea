package com.ixlevan;

import java.io.IOException;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * Stand-in for Bouncy Castle's subject public key info (an X.509 public key encoding) as the copied
 * key factories (com/ixlevan) read it; the parsing and encoding are the served library's.
 */
public final class PublicKeyInfo {
    public final SubjectPublicKeyInfo served;
    public final AlgorithmId algorithm;
    /** The key's bits. */
    public final DerBitString keyData;

    public PublicKeyInfo(SubjectPublicKeyInfo served) {
        this.served = served;
        this.algorithm = new AlgorithmId(served.getAlgorithm());
        this.keyData = (DerBitString) ServedAsn1.fromServed(served.getPublicKeyData());
    }

    public static PublicKeyInfo parse(byte[] encoding) throws IOException {
        if (encoding == null) {
            throw new IOException("no public key encoding");
        }
        return new PublicKeyInfo(SubjectPublicKeyInfo.getInstance(encoding));
    }

    public byte[] getEncoded() throws IOException {
        return served.getEncoded();
    }
}
