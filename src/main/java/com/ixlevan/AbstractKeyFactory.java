/*
 * Turns encoded key specs into key objects for the JCA key factory service interface. Private keys
 * must come as PKCS#8 specs and public keys as X.509 specs. Each path parses the encoding into a
 * key-info structure and reads its algorithm identifier. It checks that identifier against the set
 * given at construction, then hands the parsed info to createPrivateKey or createPublicKey. Any
 * exception raised while parsing, checking or building the key reaches the caller as an
 * InvalidKeySpecException whose message is the original exception's toString text.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractKeyFactory extends KeyFactorySpi implements KeyDecoder {
    /**
     * The identifiers this factory accepts. The constructor stores the set it is given, not a
     * copy, so later changes to that set change what is accepted.
     */
    public final Set supportedOids;

    public AbstractKeyFactory(HashSet allowedOids) {
        this.supportedOids = allowedOids;
    }

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
        // A wrong spec type is rejected before the try block, so this exception reaches the caller
        // with its own message and is not rewrapped.
        if (!(spec instanceof PKCS8EncodedKeySpec)) {
            String prefix = StringDecoder.decode(4079);
            String typeName = spec.getClass().toString();
            String suffix = StringDecoder.decode(4080);
            String message = new StringBuilder(prefix)
                    .append(typeName)
                    .append(suffix)
                    .toString();
            throw new InvalidKeySpecException(message);
        }

        PKCS8EncodedKeySpec pkcs8Spec = (PKCS8EncodedKeySpec) spec;
        byte[] encoded = pkcs8Spec.getEncoded();

        try {
            // The PKCS#8 bytes are first read as a generic ASN.1 object and only then interpreted
            // as private key info.
            PrivateKeyInfo privateKeyInfo = PrivateKeyInfo.parse(Asn1Object.fromByteArray(encoded));
            KeyIdentifier oid = privateKeyInfo.algorithm.identifier;
            Set allowed = this.supportedOids;

            // This check sits inside the try, so the catch below rewraps its exception. The caller
            // then sees a message made from the inner exception's toString, which is its class
            // name followed by its message.
            if (!allowed.contains(oid)) {
                String errorPrefix = StringDecoder.decode(4078);
                String oidString = String.valueOf(oid);
                String errorMessage = new StringBuilder(errorPrefix)
                        .append(oidString)
                        .toString();

                throw new InvalidKeySpecException(errorMessage);
            }

            return createPrivateKey(privateKeyInfo);
        } catch (Exception e) {
            String exceptionMessage = e.toString();
            throw new InvalidKeySpecException(exceptionMessage);
        }
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        // A null keySpec also fails this instanceof test, and String.valueOf then puts "null" into
        // the message.
        if (!(keySpec instanceof X509EncodedKeySpec)) {
            String prefix = StringDecoder.decode(4082);
            String specString = String.valueOf(keySpec);
            String suffix = StringDecoder.decode(4083);

            String errorMessage = new StringBuilder(prefix)
                    .append(specString)
                    .append(suffix)
                    .toString();

            throw new InvalidKeySpecException(errorMessage);
        }

        X509EncodedKeySpec x509KeySpec = (X509EncodedKeySpec) keySpec;
        byte[] encodedKey = x509KeySpec.getEncoded();

        try {
            // Unlike the private path, the public key bytes are handed straight to
            // PublicKeyInfo.parse without a separate ASN.1 read.
            PublicKeyInfo publicKeyInfo = PublicKeyInfo.parse(encodedKey);
            KeyIdentifier keyIdentifier = publicKeyInfo.algorithm.identifier;
            Set allowedIds = this.supportedOids;

            if (!allowedIds.contains(keyIdentifier)) {
                String errorPrefix = StringDecoder.decode(4081);
                String errorSuffix = String.valueOf(keyIdentifier);
                String errorMessage = new StringBuilder(errorPrefix)
                        .append(errorSuffix)
                        .toString();

                throw new InvalidKeySpecException(errorMessage);
            }

            return createPublicKey(publicKeyInfo);
        } catch (Exception e) {
            throw new InvalidKeySpecException(e.toString());
        }
    }
}
