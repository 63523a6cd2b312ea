package com.ixlevan;

import java.io.IOException;
import java.security.PublicKey;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;

/**
 * Base of the stand-ins for the Bouncy Castle public key classes that the copied key factories
 * (com/ixlevan) make (PublicKeyImpl): the key is decoded into the served library's key parameters
 * (its classic or its post-quantum key factory) and encoded back from them as X.509.
 */
public abstract class ServedPublicKey implements PublicKey {
    public final transient AsymmetricKeyParameter params;
    public final String algorithm;

    public ServedPublicKey(PublicKeyInfo info) throws IOException {
        this.params = decode(info);
        this.algorithm = info.algorithm.identifier.id;
    }

    public static AsymmetricKeyParameter decode(PublicKeyInfo info) throws IOException {
        try {
            return PublicKeyFactory.createKey(info.served);
        } catch (IOException | RuntimeException classic) {
            return org.bouncycastle.pqc.crypto.util.PublicKeyFactory.createKey(info.served);
        }
    }

    public static PublicKeyInfo encode(AsymmetricKeyParameter params) throws IOException {
        try {
            return new PublicKeyInfo(SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(params));
        } catch (IOException | RuntimeException classic) {
            return new PublicKeyInfo(org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(params));
        }
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public byte[] getEncoded() {
        try {
            return encode(params).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
