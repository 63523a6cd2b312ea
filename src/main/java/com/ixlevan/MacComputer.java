package com.ixlevan;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The MAC the client and the server put on encapsulated messages.
 */
public final class MacComputer {
    private MacComputer() {
    }

    public static byte[] compute(byte[] key, byte[] data) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(ConfigKeys.HMAC_ALGORITHM);
        mac.init(new SecretKeySpec(key, ConfigKeys.HMAC_ALGORITHM));
        return mac.doFinal(data);
    }
}
