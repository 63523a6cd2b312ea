package com.ixlevan;

import app.errors2.CryptoException;

/**
 * The MAC the preference syncer keeps over all entries: encrypt gives the MAC of the data, verify
 * checks one.
 */
public interface HmacCodec {
    byte[] encrypt(byte[] data) throws CryptoException;

    boolean verify(byte[] data, byte[] mac) throws CryptoException;
}
