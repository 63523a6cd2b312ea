package com.ixlevan;

import java.io.IOException;

/** Stand-in for the Bouncy Castle private key class that the copied PrivateKeyFactorySpi (com/ixlevan) makes; see ServedPrivateKey. */
public final class DecodedPrivateKey extends ServedPrivateKey {
    public DecodedPrivateKey(PrivateKeyInfo info) throws IOException {
        super(info);
    }
}
