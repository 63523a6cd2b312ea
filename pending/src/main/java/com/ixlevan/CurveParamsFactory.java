package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;

public final class CurveParamsFactory extends AbstractParamsFactory {
    @Override
    public final DomainParameters createCurveParams() {
        BigInteger n = CurveUtils.parseBigInteger(StringDecoder.decode(14364));
        BigInteger h = BigInteger.valueOf(1L);

        return new PrimeCurveParams(
            CurveUtils.parseBigInteger(StringDecoder.decode(14365)),
            CurveUtils.parseBigInteger(StringDecoder.decode(14366)),
            CurveUtils.parseBigInteger(StringDecoder.decode(14367)),
            n,
            h,
            true);
    }

    @Override
    public final KeyPairHolder createDomain() {
        DomainParameters curve = getCurveParams();
        PointRef g = CurveUtils.createGenerator(curve, StringDecoder.decode(14368));

        return new KeyPairHolder(
                curve, g,
                curve.order, curve.cofactor,
                null);
    }
}
