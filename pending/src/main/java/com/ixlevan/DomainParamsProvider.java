package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;

public final class DomainParamsProvider extends DomainFactoryBase {
  @Override
  public final DomainParameters createParameters() {
    BigInteger order = BigIntUtils.parseHex(StringDecoder.decode(3180));
    BigInteger p = BigIntUtils.parseHex(StringDecoder.decode(3181));
    BigInteger a = BigIntUtils.parseHex(StringDecoder.decode(3182));
    BigInteger b = BigIntUtils.parseHex(StringDecoder.decode(3183));
    BigInteger cofactor = BigInteger.valueOf(1);
    boolean isProjective = true;

    return new PrimeCurveParams(p, a, b, order, cofactor, isProjective);
  }

  @Override
  public final KeyPairHolder createKeyPair() {
    String seedHex = StringDecoder.decode(3184);
    byte[] seed = SeedUtils.fromString(seedHex);
    DomainParameters params = getParameters();
    String xEncoded = StringDecoder.decode(3185);
    PointRef pk = BigIntUtils.decodePoint(params, xEncoded);
    BigInteger key = params.order;
    BigInteger hex = params.cofactor;

    return new KeyPairHolder(params, pk, key, hex, seed);
  }
}
