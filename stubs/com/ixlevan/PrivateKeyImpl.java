package com.ixlevan;

import java.io.IOException;

/** Stand-in for the Bouncy Castle private key class that the copied PkcsKeyFactory (com/ixlevan) makes; see ServedPrivateKey. */
public final class PrivateKeyImpl extends ServedPrivateKey {
    public PrivateKeyImpl(PrivateKeyInfo info) throws IOException {
        super(info);
    }
}
