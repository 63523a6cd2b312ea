package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle post-quantum key parameter base that the copied EncodedKeyBlob
 * (com/ixlevan) extends: private or public, with its parameter set. (Not the client's app.network.BaseKey,
 * a signed token's model.)
 */
public abstract class BaseKey extends CipherParametersBase {
    public final KeyParams keyParams;

    public BaseKey(boolean isPrivate, KeyParams keyParams) {
        super(isPrivate);
        this.keyParams = keyParams;
    }
}
