package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Stand-in for Bouncy Castle's curve point as the copied named-curve holders (com/ixlevan) decode it
 * from its encoding; the point and its arithmetic are the served library's.
 */
public final class PointRef {
    public final DomainParameters curve;
    public final ECPoint served;

    public PointRef(DomainParameters curve, byte[] encoding) {
        this(curve, curve.served().decodePoint(encoding));
    }

    public PointRef(DomainParameters curve, ECPoint served) {
        this.curve = curve;
        this.served = served;
    }

    public byte[] getEncoded() {
        return served.getEncoded(false);
    }

    public PointRef multiply(BigInteger k) {
        return new PointRef(curve, served.multiply(k).normalize());
    }
}
