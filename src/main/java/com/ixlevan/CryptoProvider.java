package com.ixlevan;

import app.errors2.CryptoException;

import java.io.UnsupportedEncodingException;

/**
 * How the preference storage writes its keys and values: keys become opaque names, values are
 * sealed, and the integrity MAC is written as text.
 */
public interface CryptoProvider {
    String encodeKey(String key) throws CryptoException, UnsupportedEncodingException;

    String deriveKey(String key) throws CryptoException, UnsupportedEncodingException;

    String encodeValue(byte[] value) throws CryptoException, UnsupportedEncodingException;

    byte[] decodeValue(String value) throws CryptoException, UnsupportedEncodingException;

    String encode(byte[] value) throws CryptoException, UnsupportedEncodingException;

    byte[] decode(String value) throws CryptoException, UnsupportedEncodingException;
}
