/*
 * Key factory for the six algorithm OIDs gathered in the static set, building DecodedPrivateKey
 * and EncodedPublicKey objects from parsed key info. engineGetKeySpec returns PKCS#8 specs for
 * private keys and X.509 specs for public keys, both built from getEncoded. Any other pairing is
 * rejected with InvalidKeySpecException. engineTranslateKey accepts only keys already of these two
 * classes and returns them unchanged.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

public final class PrivateKeyFactorySpi
        extends AbstractKeyFactory {
    /**
     * The static block below fills this set once, and every instance passes it to the superclass
     * constructor.
     */
    public static final HashSet algorithmOids = new HashSet();

    static {
        algorithmOids.add(AlgorithmOids.privateKeyOid1);
        algorithmOids.add(AlgorithmOids.privateKeyOid2);
        algorithmOids.add(AlgorithmOids.privateKeyOid3);
        algorithmOids.add(AlgorithmOids.privateKeyOid4);
        algorithmOids.add(AlgorithmOids.privateKeyOid5);
        algorithmOids.add(AlgorithmOids.privateKeyOid6);
    }

    public PrivateKeyFactorySpi() {
        super(algorithmOids);
    }


    @Override
    public final PrivateKey createPrivateKey(PrivateKeyInfo info)
            throws IOException {
        return new DecodedPrivateKey(info);

    }

    @Override
    public final PublicKey createPublicKey(PublicKeyInfo info)
            throws IOException {
        return new EncodedPublicKey(info);


    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
        String sb;
        String simpleName = StringDecoder.decode(15389);
        if (key instanceof DecodedPrivateKey) {
            // This holds only when the requested class is PKCS8EncodedKeySpec or a subclass, so
            // asking for plain KeySpec falls through to the error.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) 
                return new PKCS8EncodedKeySpec(key.getEncoded());

            sb = StringDecoder.decode(15390);
        } else if (key instanceof EncodedPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
                return new X509EncodedKeySpec(key.getEncoded());

            sb = StringDecoder.decode(15390);
        } else {
            // The message joins a fixed prefix, the key's class and the same suffix used by the
            // other error.
            throw new InvalidKeySpecException((new StringBuilder()).append(StringDecoder.decode(15391)).append(key.getClass()).append(simpleName).toString());
        }
        throw new InvalidKeySpecException((new StringBuilder()).append(sb).append(keySpec).append(simpleName).toString());
    }


    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException
    {
        if ((key instanceof DecodedPrivateKey) || (key instanceof EncodedPublicKey))
        {
            return key;
        }

        throw new InvalidKeyException(StringDecoder.decode(15392));
    }
}
