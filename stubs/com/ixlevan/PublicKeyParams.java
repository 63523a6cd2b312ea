package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle public key parameter type that the copied ParameterPair (com/ixlevan) holds.
 */
public abstract class PublicKeyParams extends CipherParametersBase {
    public PublicKeyParams() {
        super(false);
    }
}
