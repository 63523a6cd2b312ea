/*
 * Key factory that builds its own key objects from PKCS#8 private and X.509 public encodings, and
 * exports them back to those two spec types. createPrivateKey and createPublicKey wrap key info
 * that is already parsed, while the engine methods parse raw bytes first. Each unsupported spec,
 * key class or target class ends in an InvalidKeySpecException or InvalidKeyException.
 */
package com.ixlevan;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class PkcsKeyFactory extends KeyFactorySpi implements KeyDecoder {
    @Override
    public final PrivateKey createPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException {
        return new PrivateKeyImpl(privateKeyInfo);
    }

    @Override
    public final PublicKey createPublicKey(PublicKeyInfo publicKeyInfo) throws IOException {
        return new PublicKeyImpl(publicKeyInfo);
    }

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            // The private path reads the bytes as an ASN.1 object before PrivateKeyInfo parses
            // them. Any failure is rethrown as InvalidKeySpecException, carrying only the cause's
            // toString.
            try {
                return new PrivateKeyImpl(PrivateKeyInfo.parse(Asn1Object.fromByteArray(encoded)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException(strings.StringDecoder.decode(8596) + keySpec.getClass() + strings.StringDecoder.decode(8597));
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                // Unlike the private path, the raw X.509 bytes go straight to PublicKeyInfo.parse.
                return new PublicKeyImpl(PublicKeyInfo.parse(encoded));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException(strings.StringDecoder.decode(8598) + keySpec + strings.StringDecoder.decode(8599));
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        // A private key asked for a non-PKCS#8 spec, or a public key asked for a non-X.509 spec,
        // falls through to the exception naming the requested class. Foreign key classes fail
        // earlier, with a message naming the key class.
        if (key instanceof PrivateKeyImpl) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof PublicKeyImpl) {
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            throw new InvalidKeySpecException(strings.StringDecoder.decode(8602) + key.getClass() + strings.StringDecoder.decode(8600));
        }
        throw new InvalidKeySpecException(strings.StringDecoder.decode(8601) + cls + strings.StringDecoder.decode(8600));
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Only keys of this factory's two classes pass, and they are returned unchanged; keys from
        // other providers are not converted.
        if ((key instanceof PrivateKeyImpl) || (key instanceof PublicKeyImpl)) {
            return key;
        }
        throw new InvalidKeyException(strings.StringDecoder.decode(8603));
    }
}
