/*
 * Supplies a binary-curve definition and its full domain parameters. createCurve builds the curve
 * from 283, 5, 7 and 12 with a = 1, h = 2 and b and n decoded from hex. createParameters pairs
 * that curve with a decoded seed and generator point.
 */
package com.ixlevan;

import strings.StringDecoder;
import java.math.BigInteger;

public final class Sect283Params extends DomainFactoryBase {
    @Override
    public final DomainParameters createCurve() {
        BigInteger a = BigInteger.valueOf(1L);
        BigInteger b = CurveUtils.fromHex(StringDecoder.decode(7409));
        BigInteger n = CurveUtils.fromHex(StringDecoder.decode(7410));
        BigInteger h = BigInteger.valueOf(2L);

        return new BinaryCurveParams(283, 5, 7, 12, a, b, n, h);
    }

    @Override
    public final KeyPairHolder createParameters() {
        byte[] seed = SeedUtils.decode(StringDecoder.decode(7411));
        DomainParameters domainParams = getCurve();
        PointRef generator = CurveUtils.decodePoint(domainParams, StringDecoder.decode(7412));

        // The holder reuses the order and cofactor stored on the curve returned by getCurve.
        return new KeyPairHolder(domainParams, generator, domainParams.order, domainParams.cofactor, seed);
    }
}
