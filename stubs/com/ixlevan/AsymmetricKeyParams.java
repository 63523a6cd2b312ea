package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's EC key parameters, the base of the copied EncodedKeyParams (com/ixlevan):
 * private or public, with the curve's domain parameters.
 */
public abstract class AsymmetricKeyParams extends CipherParametersBase {
    public final DomainParams params;

    public AsymmetricKeyParams(boolean isPrivate, DomainParams params) {
        super(isPrivate);
        this.params = params;
    }
}
