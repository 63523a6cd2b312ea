/*
 * Groups the client's cryptographic operations behind one object. These are device-based UUIDs, a
 * MAC over whole 8-byte blocks, an HMAC over an IV and data, AES with either a CBC transformation
 * or one of two configured ones, and digests returned raw, hex or Base64. JCA failures become
 * CryptoException. The static AES helpers throw it without declaring it, by way of sneakyThrow.
 */
package com.ixlevan;

import android.content.Context;

import strings.StringDecoder;

import app.errors2.CryptoException;
import app.errors2.ErrorCode;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoService implements KeyAgreementParams {

    /**
     * Supplies the device identifier that generateUuid hashes.
     */
    public final DeviceInfo device;
    public final EcKeyCodec keyDeriver;
    public final RandomSource random;
    public final Hasher hasher;
    public final IdGenerator idGenerator;

    public CryptoService(Context context) throws CryptoException {
        device = new DeviceInfo(context);
        keyDeriver = new EcKeyCodec();
        random = new RandomSource();
        hasher = new Hasher();
        idGenerator = new IdGenerator();
    }

    public final String getSdkVersion() {
        return Integer.toString(1);
    }

    public final String generateUuid(String algorithmCode) throws CryptoException {
        String returnedUuid;
        try {
            UUID uuid;
            int algorithm;
            // A null code selects algorithm 1 directly; a given code is parsed and looked up in
            // EnumOrdinals.values(2).
            if (algorithmCode == null) {
                algorithm = 1;
            }
            else {
                algorithm = Integer.parseInt(algorithmCode);
                // An index out of range throws ArrayIndexOutOfBoundsException, reported the same
                // way as a non-numeric code.
                algorithm = EnumOrdinals.values(2)[algorithm];
            }
            // nameUUIDFromBytes makes a version 3 (MD5-based) UUID, so one identifier always
            // yields the same UUID; getBytes uses the platform default charset.
            uuid = UUID.nameUUIDFromBytes(device.getIdentifier(algorithm).getBytes());
            returnedUuid = uuid.toString();

            return returnedUuid;

        }
        catch (NumberFormatException ex) {
            throw new CryptoException(ex.getMessage(), ex, ErrorCode.clientErrorUniqueDeviceIdInvalidAlgorithm);
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new CryptoException(ex.getMessage(), ex, ErrorCode.clientErrorUniqueDeviceIdInvalidAlgorithm);
        } catch (SecurityException ex) {
            // A SecurityException while reading the identifier is reported as an access failure,
            // not a bad algorithm.
            throw new CryptoException(ex.getMessage(), ex, ErrorCode.clientErrorUniqueDeviceIdAccessFailure);
        }
    }

    public final byte[] createMac(byte[] data, byte[] key) throws CryptoException {
        byte[] mac;

        try {
            // only whole 8-byte blocks are used
            if (data.length % 8 != 0 ) {
                // Trims to a multiple of 8, e.g. 21 bytes become 16 and bytes 16 to 20 are
                // dropped; under 8 bytes leaves an empty array, and null data throws
                // NullPointerException.
                int newLen = data.length - data.length % 8;
                byte[] newData = new byte[newLen];
                System.arraycopy(data, 0, newData, 0, newLen);
                data = newData;
            }

            mac = MacComputer.compute(data, key);

        } catch (NoSuchAlgorithmException |InvalidKeyException e) {
            throw new CryptoException(ConfigKeys.SDK_ERR_OPERATION_FAILED, e);
        }
        return mac;
    }

    public final byte[] hmac(byte[] key, byte[] iv, byte[] data) throws CryptoException {
        try {
            // only whole 8-byte blocks of the key are used
            if (key.length % 8 != 0 ) {
                // A 20-byte key keeps its first 16 bytes. A key under 8 bytes becomes empty, and
                // SecretKeySpec rejects that with IllegalArgumentException, which is not caught
                // here.
                int newLen = key.length - key.length % 8;
                byte[] newData = new byte[newLen];
                System.arraycopy(key, 0, newData, 0, newLen);
                key = newData;
            }

            String algorithm;
            SecretKeySpec signingKey = new SecretKeySpec(key, algorithm = ConfigKeys.HMAC_ALGORITHM);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            // IV is fed before data, so the tag covers iv followed by data; swapping the two
            // updates changes the result.
            mac.update(iv);
            mac.update(data);
            return mac.doFinal();

        } catch (NoSuchAlgorithmException |InvalidKeyException e) {
            throw new CryptoException(ConfigKeys.SDK_ERR_OPERATION_FAILED, e);
        }

    }

    public static byte[] aesCbcCrypt(boolean isEncrypt, byte[] data, byte[] keyMaterial, byte[] iv) {
        String transform = ConfigKeys.CBC_TRANSFORMATION;
        String transformation = transform;
        byte[] result;

        try {
            try {
                Cipher cipher = Cipher.getInstance(transform);
                // Mode 1 is Cipher.ENCRYPT_MODE and 2 is DECRYPT_MODE.
                cipher.init((int)(isEncrypt ? 1 : 2), new SecretKeySpec(keyMaterial, ConfigKeys.AES_KEY_ALGORITHM), new IvParameterSpec(iv));
                result = cipher.doFinal(data);
            } catch (GeneralSecurityException e) {
                // The message joins the transformation, the operation name and a fixed suffix.
                throw new CryptoException(transformation + (isEncrypt ? ConfigKeys.SDK_ERR_OPERATION_ENCRYPT_OP_NAME : ConfigKeys.SDK_ERR_OPERATION_DECRYPT_OP_NAME) + ConfigKeys.SDK_ERR_OPERATION_FAILED_SUFFIX, e);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the CryptoException or any other throwable unchanged, though the method
            // declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] aesCrypt(byte[] data, byte[] keyMaterial, boolean isPrimary, boolean isEncrypt) {
        String primaryTransformation;
        // isPrimary picks the primary or secondary transformation; unlike aesCbcCrypt no IV is
        // passed to init.
        if (true == isPrimary) {
            primaryTransformation = ConfigKeys.PRIMARY_TRANSFORMATION;
        } else {
            primaryTransformation = ConfigKeys.SECONDARY_TRANSFORMATION;
        }
        String transformation = primaryTransformation;
        byte[] result;

        try {
            try {
                Cipher cipher = Cipher.getInstance(primaryTransformation);
                cipher.init((int)(isEncrypt ? 1 : 2), new SecretKeySpec(keyMaterial, ConfigKeys.AES_KEY_ALGORITHM));
                result = cipher.doFinal(data);
            } catch (GeneralSecurityException e) {
                throw new CryptoException(transformation + (isEncrypt ? ConfigKeys.SDK_ERR_OPERATION_ENCRYPT_OP_NAME : ConfigKeys.SDK_ERR_OPERATION_DECRYPT_OP_NAME) + ConfigKeys.SDK_ERR_OPERATION_FAILED_SUFFIX, e);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] digest2(String algorithm , byte[] data) throws CryptoException {
        byte[] returnArray;

        // Null data returns null without looking up the algorithm, so an unknown algorithm is not
        // reported for null input.
        if (data == null) {
            returnArray = null;
        }
        else {
            try {
                MessageDigest digester = MessageDigest.getInstance(algorithm);
                byte[] result = digester.digest(data);
                returnArray = result;
            }
            catch (NoSuchAlgorithmException e) {
                throw new CryptoException(ConfigKeys.SDK_ERR_DIGEST_ALGORITHM + StringDecoder.decode(14381), e);
            }
        }

        return returnArray;
    }

    /**
     * Hashes salt, data and suffix in that order, with salt and suffix skipped when null; null
     * data throws NullPointerException from update.
     */
    public final byte[] digest(byte[] salt, byte[] data, byte[] suffix, String algorithm) throws CryptoException {
        byte[] result;

        try {
            MessageDigest digester = MessageDigest.getInstance(algorithm);

            if (salt != null) {
                digester.update(salt);
            }

            digester.update(data);

            if (suffix != null) {
                digester.update(suffix);
            }

            // A fixed decoded string is hashed last, so the result differs from a plain digest of
            // the same inputs; getBytes uses the default charset.
            digester.update(StringDecoder.decode(14382).getBytes());

            result = digester.digest();
            return result;
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(ConfigKeys.SDK_ERR_DIGEST_FAILED, e);
        }
    }

    public final String hashAsHex(String algorithm, byte[] data) throws CryptoException {
        String result;
        byte[] digest = digest2(algorithm, data);

        // Only the algorithm equal to ConfigKeys.HEX_ALGORITHM is written as hex; any other goes
        // to Base64Encoder.
        if (ConfigKeys.HEX_ALGORITHM.equals(algorithm)) {
            StringBuilder tmp = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                int val = digest[i] & 0xFF;
                // Each byte becomes two lowercase hex digits: 0x0A gives 10, gets a leading '0'
                // and yields "0a", while 0xFF yields "ff".
                if (val < 16) tmp.append('0');
                tmp.append(Integer.toHexString(val));
            }
            result = tmp.toString();
        } else {
            result = Base64Encoder.encode(digest);
        }
        return result;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
