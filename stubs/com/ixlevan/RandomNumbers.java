package com.ixlevan;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.util.BigIntegers;

/** Stand-in for Bouncy Castle's random-integer helper as the copied PrimeTest (com/ixlevan) calls it; hands on to the served BigIntegers. */
public abstract class RandomNumbers {
    public static BigInteger inRange(BigInteger min, BigInteger max, SecureRandom random) {
        return BigIntegers.createRandomInRange(min, max, random);
    }
}
