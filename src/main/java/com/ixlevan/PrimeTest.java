/*
 * Provides two primality checks on positive BigIntegers of at least two bits. passesTrialDivision
 * reports whether the value has a prime factor up to 211, testing residues in batches.
 * passesMillerRabin runs a caller-chosen number of Miller–Rabin rounds, with random bases drawn
 * from the supplied SecureRandom. Both throw IllegalArgumentException for null, non-positive
 * values and 1, and neither calls the other.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class PrimeTest {
    /**
     * Shared constants for comparisons and for the bounds of the random base; the static block
     * also builds 3 and discards it.
     */
    public static final BigInteger ONE;
    public static final BigInteger TWO;
    
    static {
        ONE = BigInteger.valueOf(1L);
        TWO = BigInteger.valueOf(2L);
        BigInteger.valueOf(3L);
    }
    
    // Returns true when the value is divisible by one of the primes up to 211.
    public static boolean passesTrialDivision(final BigInteger value) {
        // The only positive value with bitLength below 2 is 1, so the smallest accepted value is
        // 2.
        if (value == null || value.signum() < 1 || value.bitLength() < 2) {
            throw new IllegalArgumentException(StringDecoder.decode(2353));
        }
        // Starts true and becomes false only when every divisibility check below passes.
        boolean hasFactor = true;
        // 223092870 is 2·3·5·7·11·13·17·19·23, the primes tested on the next line, so the residue
        // keeps divisibility by each of them while fitting in an int. Each later modulus is
        // likewise the product of the primes checked right after it, for example 58642669 =
        // 29·31·37·41·43.
        final int intValue = value.mod(BigInteger.valueOf(223092870L)).intValue();
        // Example: 221 = 13·17 leaves residue 221, and 221 % 13 == 0, so true is returned. A small
        // prime such as 2 or 13 also returns true, because it divides itself.
        if (intValue % 2 != 0 && intValue % 3 != 0 && intValue % 5 != 0 && intValue % 7 != 0 && intValue % 11 != 0 && intValue % 13 != 0 && intValue % 17 != 0 && intValue % 19 != 0 && intValue % 23 != 0) {
            final int intValue2 = value.mod(BigInteger.valueOf(58642669L)).intValue();
            if (intValue2 % 29 != 0 && intValue2 % 31 != 0 && intValue2 % 37 != 0 && intValue2 % 41 != 0 && intValue2 % 43 != 0) {
                final int intValue3 = value.mod(BigInteger.valueOf(600662303L)).intValue();
                if (intValue3 % 47 != 0 && intValue3 % 53 != 0 && intValue3 % 59 != 0 && intValue3 % 61 != 0 && intValue3 % 67 != 0) {
                    final int intValue4 = value.mod(BigInteger.valueOf(33984931L)).intValue();
                    if (intValue4 % 71 != 0 && intValue4 % 73 != 0 && intValue4 % 79 != 0 && intValue4 % 83 != 0) {
                        final int intValue5 = value.mod(BigInteger.valueOf(89809099L)).intValue();
                        if (intValue5 % 89 != 0 && intValue5 % 97 != 0 && intValue5 % 101 != 0 && intValue5 % 103 != 0) {
                            final int intValue6 = value.mod(BigInteger.valueOf(167375713L)).intValue();
                            if (intValue6 % 107 != 0 && intValue6 % 109 != 0 && intValue6 % 113 != 0 && intValue6 % 127 != 0) {
                                final int intValue7 = value.mod(BigInteger.valueOf(371700317L)).intValue();
                                if (intValue7 % 131 != 0 && intValue7 % 137 != 0 && intValue7 % 139 != 0 && intValue7 % 149 != 0) {
                                    final int intValue8 = value.mod(BigInteger.valueOf(645328247L)).intValue();
                                    if (intValue8 % 151 != 0 && intValue8 % 157 != 0 && intValue8 % 163 != 0 && intValue8 % 167 != 0) {
                                        final int intValue9 = value.mod(BigInteger.valueOf(1070560157L)).intValue();
                                        if (intValue9 % 173 != 0 && intValue9 % 179 != 0 && intValue9 % 181 != 0 && intValue9 % 191 != 0) {
                                            final int intValue10 = value.mod(BigInteger.valueOf(1596463769L)).intValue();
                                            // Last batch, up to 211. A value with no prime factor
                                            // up to 211, such as 223, passes every test and yields
                                            // false.
                                            if (intValue10 % 193 != 0 && intValue10 % 197 != 0 && intValue10 % 199 != 0 && intValue10 % 211 != 0) {
                                                hasFactor = false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return hasFactor;
    }
    
    /**
     * n is the number of rounds, and each round draws a fresh random base.
     */
    public static boolean passesMillerRabin(final BigInteger bigInteger, final SecureRandom random, final int n) {
        if (bigInteger == null || bigInteger.signum() < 1 || bigInteger.bitLength() < 2) {
            throw new IllegalArgumentException(StringDecoder.decode(2356));
        }
        if (random == null) {
            throw new IllegalArgumentException(StringDecoder.decode(2355));
        }
        if (n < 1) {
            throw new IllegalArgumentException(StringDecoder.decode(2354));
        }
        // The two-bit values are 2 and 3, both prime; they return here, before the base range from
        // 2 to n−2 would be empty.
        if (bigInteger.bitLength() == 2) {
            return true;
        }
        // Every other even value is composite.
        if (!bigInteger.testBit(0)) {
            return false;
        }
        final BigInteger subtract = bigInteger.subtract(PrimeTest.ONE);
        final BigInteger subtract2 = bigInteger.subtract(PrimeTest.TWO);
        // Writes n−1 as d·2^s, with s the lowest set bit and d odd. For n = 13: 12 = 3·2², so s =
        // 2 and d = 3.
        final int lowestSetBit = subtract.getLowestSetBit();
        final BigInteger shiftRight = subtract.shiftRight(lowestSetBit);
        for (int i = 0; i < n; ++i) {
            // x = a^d mod n; if x is 1 or n−1, this base shows nothing and the round passes. For n
            // = 13 and a = 2: 2³ mod 13 = 8, which is neither, so squaring starts.
            BigInteger modPow = RandomNumbers.inRange(PrimeTest.TWO, subtract2, random).modPow(shiftRight, bigInteger);
            if (!modPow.equals(PrimeTest.ONE)) {
                if (!modPow.equals(subtract)) {
                    boolean found = false;
                    int j = 1;
                    // Squares at most s−1 times. For n = 13, 8² = 64 ≡ 12 on the first square, so
                    // found is set and the round passes.
                    while (j < lowestSetBit) {
                        modPow = modPow.modPow(PrimeTest.TWO, bigInteger);
                        if (modPow.equals(subtract)) {
                            found = true;
                            break;
                        }
                        if (modPow.equals(PrimeTest.ONE)) {
                            // Reaching 1 without passing through n−1 means a nontrivial square
                            // root of 1, which proves n composite.
                            return false;
                        }
                        ++j;
                    }
                    if (!found) {
                        // Running out of squarings without seeing n−1 also proves n composite.
                        return false;
                    }
                }
            }
        }
        // Every round passed, so the value is probably prime; this is not a proof.
        return true;
    }
}
