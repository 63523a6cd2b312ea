/*
 * Key factory that builds this package's private and public key objects and returns their
 * encodings. Private keys come from PKCS#8 specs: the bytes are parsed into an ASN.1 object and
 * then into a PrivateKeyInfo. Public keys come from X.509 specs, parsed straight into a
 * PublicKeyInfo. Any parse failure is reported as an InvalidKeySpecException that carries the
 * underlying exception text. Spec export and key translation accept only the factory's own key
 * classes.
 */
package com.ixlevan;

import strings.StringDecoder;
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

public final class EncapKeyFactory extends KeyFactorySpi implements KeyDecoder {
    @Override
    public final PrivateKey createPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException
    {
        return new EncapPrivateKey(privateKeyInfo);
    }
    @Override
    public final PublicKey createPublicKey(PublicKeyInfo publicKeyInfo) throws IOException
    {
        return new EncapPublicKey(publicKeyInfo);
    }

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException
    {
        // Only PKCS#8 encodings are accepted; the error message names the class that was offered.
        if (!(keySpec instanceof PKCS8EncodedKeySpec))
        {
            throw new InvalidKeySpecException(new StringBuilder(StringDecoder.decode(6875)).append(keySpec.getClass()).append(StringDecoder.decode(6876)).toString());
        }
        byte[] pkcs8Encoding = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
        try
        {
            PrivateKeyInfo privInfo = PrivateKeyInfo.parse(Asn1Object.fromByteArray(pkcs8Encoding));
            return new EncapPrivateKey(privInfo);
        }
        catch (Exception e)
        {
            throw new InvalidKeySpecException(e.toString());
        }
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException
    {
        // Only X.509 encodings are accepted; unlike the private path, the message embeds the
        // spec's toString rather than its class.
        if (!(keySpec instanceof X509EncodedKeySpec))
        {
            throw new InvalidKeySpecException(new StringBuilder(StringDecoder.decode(6877)).append(keySpec).append(StringDecoder.decode(6878)).toString());
        }
        byte[] encoding = ((X509EncodedKeySpec) keySpec).getEncoded();
        try {
            PublicKeyInfo pubInfo = PublicKeyInfo.parse(encoding);
            return new EncapPublicKey(pubInfo);
        }
        catch (Exception e)
        {
            throw new InvalidKeySpecException(e.toString());
        }
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException
    {
        // Export checks the key class first and the requested spec class second. A known key
        // paired with an unsupported spec class falls through to the final throw below.
        if (key instanceof EncapPrivateKey)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof EncapPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            throw new InvalidKeySpecException(new StringBuilder(StringDecoder.decode(6881)).append(key.getClass()).append(StringDecoder.decode(6879)).toString());
        }

        throw new InvalidKeySpecException(new StringBuilder(StringDecoder.decode(6880)).append(keySpecClass).append(StringDecoder.decode(6879)).toString());
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException
    {
        // No conversion takes place: the factory's own key types come back as the same object, and
        // every other key is refused.
        if ((key instanceof EncapPrivateKey) || (key instanceof EncapPublicKey))
        {
            return key;
        }

        throw new InvalidKeyException(StringDecoder.decode(6882));
    }
}
