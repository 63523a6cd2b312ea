package com.ixlevan;

import java.io.IOException;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Stand-in for the Bouncy Castle public key parameters that the copied EncodedPublicKey (com/ixlevan)
 * keeps: the served library's key parameters decoded from a key info, and the algorithm's name (its
 * identifier) as parameters.name.
 */
public final class ParsedPublicKey extends CipherParametersBase {
    public final AsymmetricKeyParameter served;
    public final Parameters parameters;

    public ParsedPublicKey(PublicKeyInfo info) throws IOException {
        super(false);
        this.served = ServedPublicKey.decode(info);
        this.parameters = new Parameters(info.algorithm.identifier.id);
    }

    /** The key's parameter set, named by its algorithm. */
    public static final class Parameters {
        public final String name;

        public Parameters(String name) {
            this.name = name;
        }
    }
}
