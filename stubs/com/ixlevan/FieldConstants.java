package com.ixlevan;

import java.math.BigInteger;

/** Stand-in for Bouncy Castle's ECConstants, as the copied curve code (com/ixlevan) names them. */
public abstract class FieldConstants {
    public static final BigInteger ZERO = BigInteger.ZERO;
    public static final BigInteger ONE = BigInteger.ONE;
}
