/*
 * Imitates the Android Keystore provider inside the JVM. Its keys are ordinary JDK keys, kept in
 * one static map shared by every instance until forgetKeys. Unlike Android Keystore, their private
 * and secret key bytes can be read with getEncoded. The purposes, block modes and
 * user-authentication settings of a KeyGenParameterSpec are not enforced.
 */
package androidkeystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for Android Keystore ("AndroidKeyStore"), which Robolectric has none of: a provider whose
 * key store keeps the keys its generators make (AES secret keys, EC P-256 key pairs from
 * KeyGenParameterSpec) in memory under their aliases, doing the real cryptography with the JDK's.
 * Its key factory answers KeyInfo for a key; whether the keys are inside secure hardware is
 * insideSecureHardware, false as the keys are in the JVM's memory, which a test sets.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    public static volatile boolean insideSecureHardware;

    static final Map<String, Object> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Android Keystore stand-in");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
        put("KeyFactory.EC", InfoFactory.class.getName());
        put("KeyFactory.AES", InfoFactory.class.getName());
    }

    /**
     * Forgets every key, as a new device would have none.
     */
    public static void forgetKeys() {
        ENTRIES.clear();
    }

    /**
     * The public key and its alias, as the store's certificate for an EC key pair.
     */
    public static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
            throw new UnsupportedOperationException("self-made certificate");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            throw new UnsupportedOperationException("self-made certificate");
        }

        @Override
        public String toString() {
            return "PublicKeyCertificate[" + key + "]";
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object entry = ENTRIES.get(alias);
            return entry instanceof KeyPair ? ((KeyPair) entry).getPrivate() : (Key) entry;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Object entry = ENTRIES.get(alias);
            // Android Keystore answers an X.509 certificate for a generated pair. This certificate
            // encodes only the public key and cannot be verified.
            return entry instanceof KeyPair ? new PublicKeyCertificate(((KeyPair) entry).getPublic()) : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Each call gives the current time, not the time the key was made, as Android Keystore
            // gives.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Android Keystore accepts imported keys here and trusted certificates in
            // setCertificateEntry; this stub throws.
            throw new UnsupportedOperationException("keys are made by the store's generators");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the store's generators");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("keys are made by the store's generators");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the store is not written out");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * With no key size in the spec, the key is 256 bits, where Android Keystore's AES default
         * is 128.
         */
        private int size = 256;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) {
                size = spec.getKeySize();
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size);
                SecretKey key = generator.generateKey();
                ENTRIES.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class EcGenerator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is needed");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            java.security.GeneralSecurityException failure = null;
            for (Provider provider : java.security.Security.getProviders("KeyPairGenerator.EC")) {
                if (provider.getName().equals(NAME)) {
                    continue;
                }
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", provider);
                    // The curve is always P-256, whatever key size or curve the spec names;
                    // Android Keystore honours them.
                    generator.initialize(new ECGenParameterSpec("secp256r1"));
                    KeyPair pair = generator.generateKeyPair();
                    ENTRIES.put(alias, pair);
                    return pair;
                } catch (java.security.GeneralSecurityException | RuntimeException e) {
                    failure = new java.security.GeneralSecurityException(provider.getName(), e);
                }
            }
            throw new IllegalStateException("no EC key pair generator", failure);
        }
    }

    /**
     * Answers KeyInfo for the store's keys; any other spec comes from the JDK's EC key factory.
     */
    public static final class InfoFactory extends KeyFactorySpi {
        @Override
        protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
            try {
                return KeyFactory.getInstance("EC").generatePublic(keySpec);
            } catch (java.security.GeneralSecurityException e) {
                throw new InvalidKeySpecException(e);
            }
        }

        @Override
        protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("private keys stay in the store");
        }

        @Override
        @SuppressWarnings("unchecked")
        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
            if (keySpec != KeyInfo.class) {
                throw new InvalidKeySpecException("only KeyInfo");
            }
            String alias = null;
            for (Map.Entry<String, Object> entry : ENTRIES.entrySet()) {
                Object value = entry.getValue();
                if (value == key || (value instanceof KeyPair && ((KeyPair) value).getPrivate() == key)) {
                    alias = entry.getKey();
                }
            }
            if (alias == null) {
                throw new InvalidKeySpecException("not a key of this store");
            }
            // Only the alias and the insideSecureHardware flag carry information here. Key size,
            // purposes, modes and validity are zero, null or empty, where Android Keystore reports
            // the key's real properties.
            return (T) new KeyInfo(alias, insideSecureHardware, 0, 0, null, null, null, 0, new String[0], new String[0],
                    new String[0], new String[0], false, 0, 0, false, false, false, false, false, false, 0, 0);
        }

        @Override
        protected Key engineTranslateKey(Key key) throws InvalidKeyException {
            return key;
        }
    }
}
