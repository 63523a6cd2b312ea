package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle private key parameter type that the copied ParameterPair (com/ixlevan) holds.
 */
public abstract class PrivateKeyParams extends CipherParametersBase {
    public PrivateKeyParams() {
        super(true);
    }
}
