package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's block cipher interface, under the name the copied GcmCipher
 * (com/ixlevan) holds its engine by.
 */
public interface BlockCipherEngine {
    void init(boolean forEncryption, CipherKey key);

    int processBlock(int inOff, int outOff, byte[] in, byte[] out);

    void reset();
}
