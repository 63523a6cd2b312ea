package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's asymmetric key parameter base, under the name the copied crypto code
 * (com/ixlevan) extends: it only tells a private key's parameters from a public key's.
 */
public abstract class CipherParametersBase {
    public final boolean isPrivate;

    public CipherParametersBase(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
