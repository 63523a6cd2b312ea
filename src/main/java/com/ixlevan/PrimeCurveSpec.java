/*
 * Supplies a fixed prime-field domain: createCurve builds PrimeCurveParams from four hex-decoded
 * constants, the value 1 and a true flag, and createParameters pairs the curve from getCurve with
 * a decoded point, the curve's order and cofactor.
 */
package com.ixlevan;

import java.math.BigInteger;

public final class PrimeCurveSpec extends DomainFactoryBase {
    @Override
    public final DomainParameters createCurve() {
        return new PrimeCurveParams(CurveUtils.fromHex(strings.StringDecoder.decode(21267)), CurveUtils.fromHex(strings.StringDecoder.decode(21268)), CurveUtils.fromHex(strings.StringDecoder.decode(21269)), CurveUtils.fromHex(strings.StringDecoder.decode(21266)), BigInteger.valueOf(1), true);
    }

    @Override
    public final KeyPairHolder createParameters() {
        DomainParameters keyParams = getCurve();
        // Null goes in the last slot, where Sect131CurveSpec passes decoded seed bytes.
        return new KeyPairHolder(keyParams, CurveUtils.decodePoint(keyParams, strings.StringDecoder.decode(21270)), keyParams.order, keyParams.cofactor, null);
    }
}
