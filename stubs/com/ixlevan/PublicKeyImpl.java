package com.ixlevan;

import java.io.IOException;

/** Stand-in for the Bouncy Castle public key class that the copied PkcsKeyFactory (com/ixlevan) makes; see ServedPublicKey. */
public final class PublicKeyImpl extends ServedPublicKey {
    public PublicKeyImpl(PublicKeyInfo info) throws IOException {
        super(info);
    }
}
