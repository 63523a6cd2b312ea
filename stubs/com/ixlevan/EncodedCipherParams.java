package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle public key parameters that the copied DefaultKeyConverter (com/ixlevan)
 * makes: the key's parameter set and its bytes.
 */
public final class EncodedCipherParams extends CipherParametersBase {
    public final AlgorithmId parameters;
    public final byte[] key;

    public EncodedCipherParams(AlgorithmId parameters, byte[] key) {
        super(false);
        this.parameters = parameters;
        this.key = ByteUtils.copy(key);
    }
}
