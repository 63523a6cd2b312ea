package com.ixlevan;

import java.io.IOException;

/** Stand-in for the Bouncy Castle private key class that the copied EncapKeyFactory (com/ixlevan) makes; see ServedPrivateKey. */
public final class EncapPrivateKey extends ServedPrivateKey {
    public EncapPrivateKey(PrivateKeyInfo info) throws IOException {
        super(info);
    }
}
