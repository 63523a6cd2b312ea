package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle public key parameters that the copied OperatorFactory (com/ixlevan) makes:
 * the key's parameter set and its bytes.
 */
public final class PublicKeyMaterial extends CipherParametersBase {
    public final ParameterSet parameters;
    public final byte[] key;

    public PublicKeyMaterial(ParameterSet parameters, byte[] key) {
        super(false);
        this.parameters = parameters;
        this.key = ByteUtils.copy(key);
    }
}
