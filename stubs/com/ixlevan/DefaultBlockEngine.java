package com.ixlevan;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;

/**
 * Stand-in for Bouncy Castle's AES engine, the engine the copied GcmCipher (com/ixlevan) is built on;
 * hands each block on to the served library's AES engine.
 */
public final class DefaultBlockEngine implements BlockCipherEngine {
    public final BlockCipher aes = AESEngine.newInstance();

    @Override
    public void init(boolean forEncryption, CipherKey key) {
        aes.init(forEncryption, key);
    }

    @Override
    public int processBlock(int inOff, int outOff, byte[] in, byte[] out) {
        return aes.processBlock(in, inOff, out, outOff);
    }

    @Override
    public void reset() {
        aes.reset();
    }
}
