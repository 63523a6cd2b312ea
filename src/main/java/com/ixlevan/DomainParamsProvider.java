/*
 * Supplies one fixed prime-field elliptic curve and its domain parameters. The curve constants and
 * the seed are kept as encoded strings and are parsed from hexadecimal each time they are
 * requested.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;

public final class DomainParamsProvider extends DomainFactoryBase {
  @Override
  public final DomainParameters createCurve() {
    BigInteger order = CurveUtils.fromHex(StringDecoder.decode(3180));
    BigInteger p = CurveUtils.fromHex(StringDecoder.decode(3181));
    BigInteger a = CurveUtils.fromHex(StringDecoder.decode(3182));
    BigInteger b = CurveUtils.fromHex(StringDecoder.decode(3183));
    // The cofactor is fixed at 1.
    BigInteger cofactor = BigInteger.valueOf(1);
    boolean isProjective = true;

    return new PrimeCurveParams(p, a, b, order, cofactor, isProjective);
  }

  @Override
  public final KeyPairHolder createParameters() {
    String seedHex = StringDecoder.decode(3184);
    byte[] seed = SeedUtils.decode(seedHex);
    // getCurve is not defined here, so it comes from the base class. The base point is decoded
    // against that curve, and the order and cofactor are taken from it rather than recomputed.
    DomainParameters params = getCurve();
    String xEncoded = StringDecoder.decode(3185);
    PointRef pk = CurveUtils.decodePoint(params, xEncoded);
    BigInteger key = params.order;
    BigInteger hex = params.cofactor;

    return new KeyPairHolder(params, pk, key, hex, seed);
  }
}
