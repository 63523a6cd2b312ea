package com.ixlevan;

import java.math.BigInteger;

/**
 * Stand-in for Bouncy Castle's hex helpers of its named-curve tables, as the copied holders
 * (com/ixlevan) call them. A constant hidden behind the string table arrives as its stand-in token, not
 * as hex: it is unknown here, and comes back as null (see BinaryCurveParams).
 */
public abstract class CurveUtils {
    public static BigInteger fromHex(String hex) {
        byte[] bytes = SeedUtils.decode(hex);
        return bytes == null ? null : new BigInteger(1, bytes);
    }

    public static PointRef decodePoint(DomainParameters curve, String hex) {
        byte[] encoding = SeedUtils.decode(hex);
        return encoding == null ? null : new PointRef(curve, encoding);
    }
}
