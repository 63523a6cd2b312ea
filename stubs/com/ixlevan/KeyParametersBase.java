package com.ixlevan;

/**
 * Stand-in for a Bouncy Castle key parameter base with its parameter set, as the copied RawKeyParameters (com/ixlevan) extends it.
 */
public abstract class KeyParametersBase extends CipherParametersBase {
    public final KeyContext context;

    public KeyParametersBase(boolean isPrivate, KeyContext context) {
        super(isPrivate);
        this.context = context;
    }
}
