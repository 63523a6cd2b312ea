/*
 * Encodes preference storage entries under keys derived from one device secret, which is digested
 * with a separate label for names, values and the MAC. Names are deterministic hex HMACs, values
 * are AES-CBC sealed under a fresh IV and Base64-encoded, and the MAC covers whatever data the
 * syncer passes in.
 */
package com.ixlevan;

import android.util.Base64;

import app.errors2.CryptoException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The storage codec keyed by a device secret: a key's stored name is the hex HMAC of the key,
 * a value is sealed with AES-CBC under a fresh IV (IV and ciphertext, Base64), and the
 * integrity MAC is an HMAC over the entries.
 */
public final class DefaultCryptoProvider implements CryptoProvider, HmacCodec {
    public final CryptoService crypto;
    public final byte[] nameKey;
    public final byte[] valueKey;
    public final byte[] macKey;

    public DefaultCryptoProvider(CryptoService crypto, byte[] secret) throws CryptoException {
        this.crypto = crypto;
        // Each label gives its own key, so no key serves more than one of naming, sealing and the
        // MAC.
        this.nameKey = crypto.digest(null, secret, "name".getBytes(StandardCharsets.UTF_8), ConfigKeys.DIGEST_ALGORITHM);
        this.valueKey = crypto.digest(null, secret, "value".getBytes(StandardCharsets.UTF_8), ConfigKeys.DIGEST_ALGORITHM);
        this.macKey = crypto.digest(null, secret, "mac".getBytes(StandardCharsets.UTF_8), ConfigKeys.DIGEST_ALGORITHM);
    }

    @Override
    public String encodeKey(String key) throws CryptoException, UnsupportedEncodingException {
        // A deterministic HMAC, so the same key always yields the same stored name and later
        // lookups find it again.
        return ByteEncoder.toHex(crypto.hmac(nameKey, new byte[0], key.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public String deriveKey(String key) throws CryptoException, UnsupportedEncodingException {
        return encodeKey(key);
    }

    @Override
    public String encodeValue(byte[] value) throws CryptoException, UnsupportedEncodingException {
        // A fresh random 16-byte IV on every write, so equal values are sealed differently each
        // time.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = CryptoService.aesCbcCrypt(true, value, valueKey, iv);
        // The layout is IV then ciphertext; decodeValue relies on the IV being exactly the first
        // 16 bytes.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return encode(out);
    }

    @Override
    public byte[] decodeValue(String value) throws CryptoException, UnsupportedEncodingException {
        byte[] in = decode(value);
        // Anything shorter than 16 bytes cannot even hold the IV and is refused as a crypto
        // failure.
        if (in.length < 16) {
            throw new CryptoException(ConfigKeys.SDK_ERR_OPERATION_FAILED, app.errors2.ErrorCode.clientErrorCrypto);
        }
        return CryptoService.aesCbcCrypt(false, Arrays.copyOfRange(in, 16, in.length), valueKey, Arrays.copyOf(in, 16));
    }

    @Override
    public String encode(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }

    @Override
    public byte[] decode(String value) throws CryptoException {
        try {
            // Malformed Base64 raises IllegalArgumentException, which is rethrown as
            // CryptoException for the storage layer.
            return Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    @Override
    public byte[] encrypt(byte[] data) throws CryptoException {
        return crypto.hmac(macKey, new byte[0], data);
    }

    @Override
    public boolean verify(byte[] data, byte[] mac) throws CryptoException {
        // Recomputes the MAC over the data and compares with MessageDigest.isEqual, whose time
        // does not depend on where the bytes differ.
        return MessageDigest.isEqual(encrypt(data), mac);
    }
}
