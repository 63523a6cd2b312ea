package com.ixlevan;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Stand-in for Bouncy Castle's key-info converter, the interface the copied key factories
 * (com/ixlevan: PkcsKeyFactory, EncapKeyFactory, AbstractKeyFactory's subclasses) implement and that
 * the provider setup registers them by.
 */
public interface KeyDecoder {
    PrivateKey createPrivateKey(PrivateKeyInfo info) throws IOException;

    PublicKey createPublicKey(PublicKeyInfo info) throws IOException;
}
