package com.ixlevan;

import org.bouncycastle.pqc.crypto.xmss.XMSSMTPublicKeyParameters;

/**
 * Stand-in for the Bouncy Castle public key parameters that the copied PublicKeyConverter (com/ixlevan)
 * makes, built by the served library.
 */
public final class EcParams extends CipherParametersBase {
    public final XMSSMTPublicKeyParameters served;

    public EcParams(PointBuilder builder) {
        super(false);
        this.served = builder.build();
    }
}
