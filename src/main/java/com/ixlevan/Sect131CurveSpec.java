/*
 * Supplies a fixed binary-field domain: createCurve passes four integer arguments, three
 * hex-decoded constants and the value 2 to BinaryCurveParams, and createParameters combines the
 * curve from getCurve with a decoded point, its order, its cofactor and a decoded byte array.
 */
package com.ixlevan;

import java.math.BigInteger;

public final class Sect131CurveSpec extends DomainFactoryBase {
    @Override
    public final DomainParameters createCurve() {
        return new BinaryCurveParams(131, 2, 3, 8, CurveUtils.fromHex(strings.StringDecoder.decode(21261)), CurveUtils.fromHex(strings.StringDecoder.decode(21262)), CurveUtils.fromHex(strings.StringDecoder.decode(21263)), BigInteger.valueOf(2));
    }

    @Override
    public final KeyPairHolder createParameters() {
        byte[] buf = SeedUtils.decode(strings.StringDecoder.decode(21264));
        DomainParameters keyParams = getCurve();
        // The point is decoded against the curve just returned by getCurve, so that call must come
        // first.
        PointRef kPair = CurveUtils.decodePoint(keyParams, strings.StringDecoder.decode(21265));
        return new KeyPairHolder(keyParams, kPair, keyParams.order, keyParams.cofactor, buf);
    }
}
