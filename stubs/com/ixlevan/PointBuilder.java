package com.ixlevan;

import org.bouncycastle.pqc.crypto.xmss.XMSSMTPublicKeyParameters;

/**
 * Stand-in for the Bouncy Castle public key builder that the copied PublicKeyConverter (com/ixlevan) fills:
 * the parameter set with the public seed (x) and root (y), or with the whole encoded key.
 */
public final class PointBuilder {
    public final CurveSpec spec;
    public Octets x;
    public Octets y;
    public Octets encoded;

    public PointBuilder(CurveSpec spec) {
        this.spec = spec;
    }

    public XMSSMTPublicKeyParameters build() {
        XMSSMTPublicKeyParameters.Builder builder = new XMSSMTPublicKeyParameters.Builder(spec.served);
        if (encoded != null) {
            return builder.withPublicKey(encoded.bytes).build();
        }
        return builder.withPublicSeed(x.bytes).withRoot(y.bytes).build();
    }
}
