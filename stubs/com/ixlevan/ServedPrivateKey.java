package com.ixlevan;

import java.io.IOException;
import java.security.PrivateKey;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PrivateKeyFactory;

/**
 * Base of the stand-ins for the Bouncy Castle private key classes that the copied key factories
 * (com/ixlevan) make (PrivateKeyImpl, DecodedPrivateKey, EncapPrivateKey): the key is decoded into the
 * served library's key parameters (its classic or its post-quantum key factory) and encoded back from
 * them as PKCS#8.
 */
public abstract class ServedPrivateKey implements PrivateKey {
    public final transient AsymmetricKeyParameter params;
    public final String algorithm;

    public ServedPrivateKey(PrivateKeyInfo info) throws IOException {
        AsymmetricKeyParameter decoded;
        try {
            decoded = PrivateKeyFactory.createKey(info.served);
        } catch (IOException | RuntimeException classic) {
            decoded = org.bouncycastle.pqc.crypto.util.PrivateKeyFactory.createKey(info.served);
        }
        this.params = decoded;
        this.algorithm = info.algorithm.identifier.id;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded() {
        try {
            return org.bouncycastle.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(params).getEncoded();
        } catch (IOException | RuntimeException classic) {
            try {
                return org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(params).getEncoded();
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
    }
}
