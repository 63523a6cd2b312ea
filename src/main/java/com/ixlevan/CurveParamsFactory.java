/*
 * Supplies one prime-field curve and its parameters. createCurve builds a PrimeCurveParams from
 * three hex values, a hex order n and cofactor 1. createParameters decodes a base point g on the
 * curve from getCurve(). It then bundles g with that curve's order and cofactor into a
 * KeyPairHolder.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;

public final class CurveParamsFactory extends DomainFactoryBase {
    @Override
    public final DomainParameters createCurve() {
        BigInteger n = CurveUtils.fromHex(StringDecoder.decode(14364));
        BigInteger h = BigInteger.valueOf(1L);

        return new PrimeCurveParams(
            CurveUtils.fromHex(StringDecoder.decode(14365)),
            CurveUtils.fromHex(StringDecoder.decode(14366)),
            CurveUtils.fromHex(StringDecoder.decode(14367)),
            n,
            h,
            true);
    }

    @Override
    public final KeyPairHolder createParameters() {
        DomainParameters curve = getCurve();
        // g is decoded against the curve getCurve returns, and order and cofactor are read back
        // from that same object.
        PointRef g = CurveUtils.decodePoint(curve, StringDecoder.decode(14368));

        return new KeyPairHolder(
                curve, g,
                curve.order, curve.cofactor,
                null);
    }
}
