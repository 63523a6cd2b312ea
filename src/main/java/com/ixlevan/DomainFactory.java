/*
 * Supplies a DomainSpec curve, and parameters whose point comes from ProviderRegistry and whose
 * seed is decoded.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class DomainFactory extends DomainFactoryBase {

  @Override
  public final DomainParameters createCurve() {
    return new DomainSpec();
  }

  @Override
  public final KeyPairHolder createParameters() {
    // The decoded seed is passed on to KeyPairHolder as its last argument.
    final byte[] seed = SeedUtils.decode(StringDecoder.decode(11576));
    final DomainParameters curve = getCurve();
    final PointRef point = ProviderRegistry.createKeyHandle(curve, StringDecoder.decode(11577));
    return new KeyPairHolder(curve, point, curve.order, curve.cofactor, seed);
  }
}
