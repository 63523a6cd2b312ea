/*
 * Fixed-length unsigned arithmetic on multi-word numbers stored little-endian in int arrays, with
 * word 0 as the least significant word. Each word is widened to long and masked with 0xFFFFFFFF so
 * it counts as unsigned 32 bits. Carries and borrows ripple upward through the words and are
 * returned as a final carry (0 or more) or borrow (0 or -1). Results are written into z in place,
 * and the arrays must have at least len words. BigInteger conversions move values in and out of
 * this form.
 */
package com.ixlevan;

import java.math.BigInteger;

public abstract class IntArrayMath {
    /**
     * Shifts x left by one bit into z. The top bit of carry enters at the bottom, and the method
     * returns the top bit of x. For example, len 1, x {0x80000001} and carry 0 give z {2} and
     * return 1.
     */
    public static int shiftUpOne(int len, int carry, int[] x, int[] z) {
        int i = 0;
        while (i < len) {
            int nextCarry = x[i];
            z[i] = nextCarry << 1 | carry >>> 31;
            carry = nextCarry;
            ++i;
        }
        return carry >>> 31;
    }

    public static int addTo(int len, int[] x, int[] z) {
        long carry = 0L;
        for (int i = 0; i < len; ++i) {
            // Two 32-bit words plus a carry fit in 33 bits, so the long never overflows and the
            // carry out is 0 or 1.
            carry += ((long) x[i] & 0xFFFF_FFFFL) + ((long) z[i] & 0xFFFF_FFFFL);
            z[i] = (int) carry;
            carry >>>= 32;
        }
        return (int) carry;
    }

    /**
     * Computes z = x + y and returns the carry out.
     */
    public static int add(int len, int[] x, int[] y, int[] z) {
        long carry = 0L;
        for (int i = 0; i < len; ++i) {
            carry += ((long) x[i] & 0xFFFF_FFFFL) + ((long) y[i] & 0xFFFF_FFFFL);
            z[i] = (int) carry;
            carry >>>= 32;
        }
        return (int) carry;
    }

    public static int increment(int[] z) {
        for (int i = 0; i < 16; ++i) {
            // Always handles 16 words, whatever the array length. It returns 1 only when all 16
            // wrap to zero.
            if (++z[i] != 0) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * A carry out of z[offset] ripples up to len. A carry beyond len is dropped.
     */
    public static void addWordAt(int len, int word, int offset, int[] z) {
        long carry = ((long) word & 0xFFFF_FFFFL) + ((long) z[offset] & 0xFFFF_FFFFL);
        z[offset] = (int) carry;
        if (carry >>> 32 != 0L) {
            incrementFrom(len, offset + 1, z);
        }
    }

    public static void addWordToLow(int len, int word, int[] z) {
        long carry = ((long) z[0] & 0xFFFF_FFFFL) + ((long) word & 0xFFFF_FFFFL);
        z[0] = (int) carry;
        // Adds word + 2^32 in a single pass, so len must be at least 2. For example, z
        // {0xFFFFFFFF, 0} with word 1 becomes {0, 2}.
        carry = ((long) z[1] & 0xFFFF_FFFFL) + 1L + (carry >>> 32);
        z[1] = (int) carry;
        if (carry >>> 32 != 0L) {
            incrementFrom(len, 2, z);
        }
    }

    public static boolean isOne(int len, int[] x) {
        if (x[0] != 1) {
            return false;
        }
        for (int i = 1; i < len; ++i) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects negative values and values wider than bits.
     */
    public static int[] fromBigInteger(int bits, BigInteger x) {
        if (x.signum() < 0 || x.bitLength() > bits) {
            throw new IllegalArgumentException();
        }

        // Computes ceil(bits/32). For example, 40 bits gives (40+31)>>5 = 2 words, each filled
        // from intValue, which is the low 32 bits.
        int len = (bits + 31) >> 5;
        int[] z = new int[len];
        for (int i = 0; i < len; ++i) {
            z[i] = x.intValue();
            x = x.shiftRight(32);
        }
        return z;
    }

    public static int addWord(int len, int word, int[] z) {
        long carry = ((long) word & 0xFFFF_FFFFL) + ((long) z[0] & 0xFFFF_FFFFL);
        z[0] = (int) carry;
        if (carry >>> 32 != 0L) {
            return incrementFrom(len, 1, z);
        }
        return 0;
    }

    public static int subtractAt(int len, int offset, int[] x, int[] z) {
        long borrow = 0L;
        for (int i = 0; i < len; ++i) {
            int index = offset + i;
            borrow += ((long) z[index] & 0xFFFF_FFFFL) - ((long) x[i] & 0xFFFF_FFFFL);
            z[index] = (int) borrow;
            // The signed shift keeps the borrow at 0 or -1 across the words.
            borrow >>= 32;
        }
        return (int) borrow;
    }

    /**
     * Three words plus a carry fit in a long, so the carry out can be as large as 2.
     */
    public static int addWithCarry(int len, int[] x, int[] y, int[] z) {
        long carry = 0L;
        for (int i = 0; i < len; ++i) {
            carry += ((long) x[i] & 0xFFFF_FFFFL)
                    + ((long) y[i] & 0xFFFF_FFFFL)
                    + ((long) z[i] & 0xFFFF_FFFFL);
            z[i] = (int) carry;
            carry >>>= 32;
        }
        return (int) carry;
    }

    public static boolean isZero(int len, int[] x) {
        for (int i = 0; i < len; ++i) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean areEqual(int len, int[] x, int[] y) {
        for (int i = len - 1; i >= 0; --i) {
            if (x[i] != y[i]) {
                return false;
            }
        }
        return true;
    }

    public static long[] fromBigIntegerLongs(int bits, BigInteger x) {
        if (x.signum() < 0 || x.bitLength() > bits) {
            throw new IllegalArgumentException();
        }

        // Computes ceil(bits/64) words. Each word takes the low 64 bits in turn.
        int len = (bits + 63) >> 6;
        long[] z = new long[len];
        for (int i = 0; i < len; ++i) {
            z[i] = x.longValue();
            x = x.shiftRight(64);
        }
        return z;
    }

    /**
     * Computes z -= x, and the final borrow is discarded.
     */
    public static void subtract(int len, int[] x, int[] z) {
        long borrow = 0L;
        for (int i = 0; i < len; ++i) {
            borrow += ((long) z[i] & 0xFFFF_FFFFL) - ((long) x[i] & 0xFFFF_FFFFL);
            z[i] = (int) borrow;
            borrow >>= 32;
        }
    }

    public static int shiftUpThreeBits(int len, int[] x, int[] z) {
        int prev = 0;
        for (int i = 0; i < len; i++) {
            int next = x[i];
            // Java masks int shift counts to 5 bits, so >>> -3 is >>> 29. z becomes x shifted left
            // 3 bits, and the return value is the 3 bits pushed out of the top.
            z[i] = (prev >>> -3) | (next << 3);
            prev = next;
        }

        return prev >>> -3;
    }

    /**
     * Subtracts word + 2^32, mirroring addWordToLow. A borrow beyond len is dropped.
     */
    public static void subtractWordFromLow(int len, int word, int[] z) {
        long borrow = ((long) z[0] & 0xFFFF_FFFFL) - ((long) word & 0xFFFF_FFFFL);
        z[0] = (int) borrow;
        borrow = ((long) z[1] & 0xFFFF_FFFFL) - 1L + (borrow >> 32);
        z[1] = (int) borrow;
        if (borrow >> 32 != 0L) {
            decrementFrom(len, 2, z);
        }
    }

    public static int incrementFrom(int len, int offset, int[] z) {
        for (int i = offset; i < len; ++i) {
            if (++z[i] != 0) {
                return 0;
            }
        }

        return 1;
    }

    public static int incrementTo(int len, int[] x, int[] z) {
        for (int i = 0; i < len; ++i) {
            // Once a word does not wrap, the remaining words are copied unchanged and 0 is
            // returned. An all-ones x leaves z all zero and returns 1.
            if ((z[i] = x[i] + 1) != 0) {
                for (int j = ++i; j < len; ++j) {
                    z[j] = x[j];
                }
                return 0;
            }
        }
        return 1;
    }

    public static BigInteger toBigInteger(int len, int[] x) {
        byte[] bs = new byte[len << 2];
        for (int i = 0; i < len; ++i) {
            int x_i = x[i];
            // Word 0 goes to the last four bytes, giving big-endian order. Zero words can be
            // skipped because a new array starts zeroed, and sign 1 keeps the value non-negative.
            if (x_i != 0) {
                Pack.writeInt(bs, x_i, (len - 1 - i) << 2);
            }
        }
        return new BigInteger(1, bs);
    }

    public static int incrementAt(int len, int offset, int[] z) {
        for (int i = offset; i < len; ++i) {
            if (++z[i] != 0) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Writes nothing and only computes the borrow of x - y: -1 when x < y, otherwise 0.
     */
    public static int subtractBorrow(int len, int[] x, int[] y) {
        long borrow = 0L;
        for (int i = 0; i < len; ++i) {
            borrow += ((long) x[i] & 0xFFFF_FFFFL) - ((long) y[i] & 0xFFFF_FFFFL);
            borrow >>= 32;
        }
        return (int) borrow;
    }

    /**
     * Returns -1 when the borrow runs past len.
     */
    public static int decrementFrom(int len, int offset, int[] z) {
        for (int i = offset; i < len; ++i) {
            if (--z[i] != -1) {
                return 0;
            }
        }

        return -1;
    }

    /**
     * Shifts z left by 2 bits in place, since >>> -2 is >>> 30. It returns the 2 bits shifted out
     * of the top.
     */
    public static int shiftDownTwoBits(int len, int[] z) {
        int prev = 0;
        for (int i = 0; i < len; i++) {
            int next = z[i];
            z[i] = (prev >>> -2) | (next << 2);
            prev = next;
        }
        return prev >>> -2;
    }

    /**
     * Computes z = x - y without reading z, and returns the borrow.
     */
    public static int subtractThree(int len, int[] x, int[] y, int[] z) {
        long borrow = 0L;
        for (int i = 0; i < len; ++i) {
            borrow += ((long) x[i] & 0xFFFF_FFFFL) - ((long) y[i] & 0xFFFF_FFFFL);
            z[i] = (int) borrow;
            borrow >>= 32;
        }
        return (int) borrow;
    }

    public static boolean isGreaterOrEqual(int len, int[] x, int[] y) {
        for (int i = len - 1; i >= 0; --i) {
            // Flipping the sign bit makes the signed comparison order the words as unsigned
            // values. Equal arrays return true.
            int x_i = x[i] ^ Integer.MIN_VALUE;
            int y_i = y[i] ^ Integer.MIN_VALUE;
            if (x_i < y_i) {
                return false;
            } else if (x_i > y_i) {
                return true;
            }
        }
        return true;
    }
}
