/*
 * Supplies a fixed prime-curve domain built from hex constants, and a key-pair holder built on
 * that domain. createCurve decodes four hex values into PrimeCurveParams with cofactor 1.
 * createParameters gets the curve through getCurve from DomainFactoryBase, decodes a fixed base
 * point against it and passes the curve's own order and cofactor along.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;

public final class DsaParamsFactory extends DomainFactoryBase {
    @Override
    public final DomainParameters createCurve() {
        final BigInteger order = CurveUtils.fromHex(StringDecoder.decode(1923));

        // The order decoded above goes in fourth place, after three other hex-decoded values,
        // followed by cofactor 1 and the flag true.
        PrimeCurveParams dsaParameters = new PrimeCurveParams(CurveUtils.fromHex(StringDecoder.decode(1924)),

                CurveUtils.fromHex(StringDecoder.decode(1925)),

                CurveUtils.fromHex(StringDecoder.decode(1926)),

                order,

                BigInteger.valueOf(1), true);
        return dsaParameters;
    }
    
    @Override
    public final KeyPairHolder createParameters() {
        final DomainParameters params = getCurve();
        PointRef basePoint = CurveUtils.decodePoint(params, StringDecoder.decode(1927));
        // The last constructor argument is always null here.
        return new KeyPairHolder(params, basePoint, params.order, params.cofactor, null);
    }
}
