/*
 * Builds a fixed prime curve from four hex constants with cofactor one, then derives key-pair
 * parameters from it. createParameters takes the curve from getCurve(), decodes the generator
 * point on it, and passes the curve's own order and cofactor with no seed.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;

public final class CurveFactory extends DomainFactoryBase {
    @Override
    public final DomainParameters createCurve() {
        return new PrimeCurveParams(CurveUtils.fromHex(StringDecoder.decode(10989)), CurveUtils.fromHex(StringDecoder.decode(10990)), CurveUtils.fromHex(StringDecoder.decode(10991)), CurveUtils.fromHex(StringDecoder.decode(10988)), BigInteger.valueOf(1), true);
    }

    @Override
    public final KeyPairHolder createParameters() {
        DomainParameters curve = getCurve();
        PointRef generator = CurveUtils.decodePoint(curve, StringDecoder.decode(10992));
        return new KeyPairHolder(curve, generator, curve.order, curve.cofactor, null);
    }
}
