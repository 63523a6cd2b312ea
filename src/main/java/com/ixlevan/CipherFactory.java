/*
 * Helpers for javax.crypto.Cipher. getCipher looks a transformation up, and create builds the
 * configured transformation from ConfigKeys and initialises the cipher with the given mode and
 * key.
 */
package com.ixlevan;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class CipherFactory {

    public static Cipher getCipher(String transform) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(transform);
    }

    /**
     * A cipher of the client's keystore transformation, set up for mode with key.
     */
    public static Cipher create(int mode, java.security.Key key) throws java.security.GeneralSecurityException {
        // Joined as algorithm/mode/padding, the form Cipher.getInstance takes.
        Cipher cipher = getCipher(ConfigKeys.ALGORITHM + "/" + ConfigKeys.BLOCK_MODE + "/" + ConfigKeys.PADDING);
        cipher.init(mode, key);
        return cipher;
    }
}
