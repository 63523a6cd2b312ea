/*
 * Supplies a DigestEngine as its curve and builds a KeyPairHolder from the curve, a point made by
 * ProviderRegistry.createKeyHandle from decoded hex, the curve's order and cofactor, and seed
 * bytes decoded by SeedUtils.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class DefaultSuite
    extends DomainFactoryBase
{
    @Override
    public final DomainParameters createCurve()
    {
        return new DigestEngine();
    }

    @Override
    public final KeyPairHolder createParameters()
    {
        String seedHex = StringDecoder.decode(7464);
        byte[] seedBytes = SeedUtils.decode(seedHex);

        DomainParameters params = getCurve();
        String pointHex = StringDecoder.decode(7465);
        PointRef point = ProviderRegistry.createKeyHandle(params, pointHex);

        return new KeyPairHolder(params, point, params.order, params.cofactor, seedBytes);
    }
}
