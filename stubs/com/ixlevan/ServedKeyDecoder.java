package com.ixlevan;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Base of the stand-ins for the Bouncy Castle key-info converters that the copied ProviderSetupAction
 * (com/ixlevan) registers (BasicKeyFactory, MultiKeyFactory, ...): each turns a key info into a key
 * through the served library's key factories (see ServedPublicKey, ServedPrivateKey).
 */
public abstract class ServedKeyDecoder implements KeyDecoder {
    @Override
    public PrivateKey createPrivateKey(PrivateKeyInfo info) throws IOException {
        return new PrivateKeyImpl(info);
    }

    @Override
    public PublicKey createPublicKey(PublicKeyInfo info) throws IOException {
        return new PublicKeyImpl(info);
    }
}
