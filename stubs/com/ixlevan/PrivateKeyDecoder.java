package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's private key factory as the copied EncodedPrivateKey and EncodedPrivateKey2
 * (com/ixlevan) call it: the key of a PKCS#8 key info (parsed by the served library) as its algorithm and
 * the bytes the info holds.
 */
public abstract class PrivateKeyDecoder {
    public static KeyData decode(PrivateKeyInfo info) {
        return new KeyData(info.algorithm, info.served.getPrivateKey().getOctets());
    }
}
