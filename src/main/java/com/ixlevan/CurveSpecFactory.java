/*
 * Supplies binary-curve domain parameters built from decoded hex strings and fixed integers.
 * createParameters builds on the inherited getCurve to decode a base point.
 */
package com.ixlevan;

import java.math.BigInteger;

import strings.StringDecoder;

public final class CurveSpecFactory extends DomainFactoryBase {

  @Override
  public final DomainParameters createCurve() {
    final BigInteger order = CurveUtils.fromHex(StringDecoder.decode(10997));
    final BigInteger cofactor = BigInteger.valueOf(65070L);
    return new BinaryCurveParams(304, 1, 2, 11, CurveUtils.fromHex(StringDecoder.decode(10998)), CurveUtils.fromHex(StringDecoder.decode(10999)), order, cofactor);
  }

  @Override
  public final KeyPairHolder createParameters() {
    final DomainParameters curve = getCurve();
    // The point is decoded against the curve from getCurve, and the holder is given no seed
    // (null).
    final PointRef point = CurveUtils.decodePoint(curve, StringDecoder.decode(11000));
    return new KeyPairHolder(curve, point, curve.order, curve.cofactor, null);
  }
}
