package com.ixlevan;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class CipherFactory {

    public static Cipher getCipher(String transform) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(transform);
    }
}
