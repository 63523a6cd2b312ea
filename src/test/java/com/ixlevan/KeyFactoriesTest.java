/*
 * Checks that the project's key factories turn encoded key specs into keys and back, and refuse
 * specs they must not take. An EC pair made with the platform's default parameters supplies X.509
 * and PKCS#8 encodings: PkcsKeyFactory must round-trip them, while PrivateKeyFactorySpi and
 * EncapKeyFactory must throw InvalidKeySpecException. The Encap test sets the system property
 * oid.encapKeyOid to the OID it writes into its own key info and clears it afterwards. The last
 * test makes an XMSS^MT pair with Bouncy Castle and passes its encodings through the project's
 * ASN.1 parsing, checking exact re-encoding, equality and the converted public key.
 */
package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.pqc.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTKeyPairGenerator;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTPublicKeyParameters;
import org.junit.Test;

public class KeyFactoriesTest {
    /**
     * JUnit 4 builds a new instance for each test method, so every test gets a freshly generated
     * pair.
     */
    private final KeyPair pair = newPair();

    /**
     * Wraps the checked exceptions of the JCA lookup so the helper can serve as a field
     * initializer; getInstance("EC") with no initialize call uses the provider's default curve.
     */
    private static KeyPair newPair() {
        try {
            return KeyPairGenerator.getInstance("EC").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void encodedKeysBecomeKeysAndBack() throws Exception {
        PkcsKeyFactory factory = new PkcsKeyFactory();

        // The public side is compared byte for byte: the spec that getKeySpec returns must hold
        // exactly the encoding the key was built from.
        PublicKey publicKey = factory.engineGeneratePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
        assertArrayEquals(pair.getPublic().getEncoded(),
                ((X509EncodedKeySpec) factory.engineGetKeySpec(publicKey, X509EncodedKeySpec.class)).getEncoded());

        // The private side is checked by its scalar S after re-reading through the platform EC
        // factory, so the test still holds if the re-encoded PKCS#8 bytes differ from the
        // original.
        PrivateKey privateKey = factory.engineGeneratePrivate(new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded()));
        PKCS8EncodedKeySpec back = (PKCS8EncodedKeySpec) factory.engineGetKeySpec(privateKey, PKCS8EncodedKeySpec.class);
        assertEquals(((ECPrivateKey) pair.getPrivate()).getS(),
                ((ECPrivateKey) KeyFactory.getInstance("EC").generatePrivate(back)).getS());
    }

    @Test
    public void aFactoryRefusesKeysOfOtherAlgorithmsAndOtherSpecs() {
        PrivateKeyFactorySpi factory = new PrivateKeyFactorySpi();
        // fail throws an AssertionError, which the InvalidKeySpecException catch does not take, so
        // an accepted key fails the test instead of being swallowed.
        try {
            factory.engineGeneratePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
            fail("a key outside the factory's algorithms was accepted");
        } catch (InvalidKeySpecException expected) {
            // refused
        }
        try {
            // A valid X.509 public-key encoding handed to the private-key path must be refused by
            // its spec type, not parsed.
            new PkcsKeyFactory().engineGeneratePrivate(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
            fail("a public key spec was taken for a private key");
        } catch (InvalidKeySpecException expected) {
            // refused
        }
        try {
            // No oid.encapKeyOid property is set here, and the spec carries an EC algorithm
            // identifier, which the Encap factory must not accept.
            new EncapKeyFactory().engineGeneratePublic(new X509EncodedKeySpec(pair.getPublic().getEncoded()));
            fail("an EC key was taken as an Encap key");
        } catch (InvalidKeySpecException expected) {
            // refused
        }
    }

    @Test
    public void anEncapKeyInfoIsWrittenBackAsItWasRead() throws Exception {
        // Set before the factory is built and cleared in finally, so a failing assertion cannot
        // leave the property behind for later tests in the same JVM.
        System.setProperty("oid.encapKeyOid", "1.2.3.4.5");
        try {
            // A minimal key info: algorithm OID 1.2.3.4.5 with no parameters and a three-byte key
            // {1, 2, 3}; the bytes from getKeySpec must equal these exactly.
            byte[] spki = new SubjectPublicKeyInfo(new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.3.4.5")), new byte[] {1, 2, 3}).getEncoded();
            EncapKeyFactory factory = new EncapKeyFactory();
            PublicKey key = factory.engineGeneratePublic(new X509EncodedKeySpec(spki));
            assertArrayEquals(spki, ((X509EncodedKeySpec) factory.engineGetKeySpec(key, X509EncodedKeySpec.class)).getEncoded());
        } finally {
            System.clearProperty("oid.encapKeyOid");
        }
    }

    @Test
    public void aPostQuantumKeyPairReadsBackFromItsKeyInfos() throws Exception {
        XMSSMTKeyPairGenerator generator = new XMSSMTKeyPairGenerator();
        // XMSSMTParameters(4, 2, SHA-256) means a total tree height of 4 split over 2 layers, so
        // the pair allows 2^4 = 16 signatures and key generation stays quick.
        generator.init(new XMSSMTKeyGenerationParameters(new XMSSMTParameters(4, 2, new SHA256Digest()), new SecureRandom()));
        AsymmetricCipherKeyPair pqPair = generator.generateKeyPair();
        DERSet attributes = new DERSet(new DERSequence(new ASN1Encodable[] {
            new ASN1ObjectIdentifier("1.2.3.4"), new DERSet(new DERUTF8String("label"))}));
        byte[] pkcs8 = PrivateKeyInfoFactory.createPrivateKeyInfo(pqPair.getPrivate(), attributes).getEncoded();

        EncodedPrivateKey2 key = new EncodedPrivateKey2(PrivateKeyInfo.parse(Asn1Object.fromByteArray(pkcs8)));
        // The identifier read from the key info must be the NIST SHA-256 OID, matching the
        // SHA256Digest the pair was generated with.
        assertEquals(KeyIdentifier.of(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256), key.algorithmId);
        assertArrayEquals(pkcs8, key.getEncoded());
        // A second parse of the same bytes must be equal and hash alike, so equals and hashCode
        // depend on content, not identity.
        EncodedPrivateKey2 again = new EncodedPrivateKey2(PrivateKeyInfo.parse(Asn1Object.fromByteArray(pkcs8)));
        assertEquals(key, again);
        assertEquals(key.hashCode(), again.hashCode());

        byte[] spki = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(pqPair.getPublic()).getEncoded();
        // The converter's result is cast to EcParams, whose served field holds the Bouncy Castle
        // public key; its serialized form must match the generated key's.
        EcParams publicKey = (EcParams) new PublicKeyConverter().convertPublicKey(PublicKeyInfo.parse(spki));
        assertArrayEquals(((XMSSMTPublicKeyParameters) pqPair.getPublic()).toByteArray(), publicKey.served.toByteArray());
    }
}
