package com.ixlevan;

import java.io.IOException;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * Stand-in for Bouncy Castle's subject-public-key-info factory as the copied crypto code (com/ixlevan:
 * MessageBytes, EncapPublicKey) calls it: public key parameters become a key info, encoded by the served
 * library. Raw key bytes (CopiedByteArray) are an Encap key, encoded under its identifier (PublicKeyFactory).
 */
public abstract class MessageSerializer {
    public static PublicKeyInfo serialize(CipherParametersBase params) throws IOException {
        if (params instanceof ParsedPublicKey) {
            return ServedPublicKey.encode(((ParsedPublicKey) params).served);
        }
        if (params instanceof CopiedByteArray) {
            return new PublicKeyInfo(new SubjectPublicKeyInfo(
                    new AlgorithmIdentifier(PublicKeyFactory.encapOid().toServed()), ((CopiedByteArray) params).data));
        }
        throw new IOException("no algorithm identifier for " + params.getClass().getName());
    }
}
