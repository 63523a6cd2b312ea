/*
 * Multiplies and squares 384-bit numbers held as twelve 32-bit words, least significant first,
 * into 24-word results, splitting each operand into six-word halves. Each method forms the
 * low-half product with BigNumberOps, writes the high-half product into z[12..23] inline, folds
 * the halves together with doubleWords and reduceWords, then corrects the words from offset 6 with
 * the product of the halves' differences. The carries collected along the way go to
 * IntArrayMath.addWordAt at word 18 as the last step.
 */
package com.ixlevan;

public abstract class FieldArithmetic
{
    /**
     * x needs at least 12 words and z at least 24; the loads of z[14] onward below read the halved
     * squares the loop has just stored, not earlier contents.
     */
    public static void square(int[] x, int[] z)
    {
        BigNumberOps.squareWords(x, z);

        // square of the upper six words into z[12..23]
        long xc = x[6] & 0xffffffffL;
        int c = 0;
        // Runs five times, i from 5 down to 1, squaring x[11] down to x[7]; each square is stored
        // halved in z[j+10..j+11], and its dropped low bit travels in c to the top bit of the next
        // lower pair's upper word.
        for (int i = 5, j = 12;;)
        {
            final long xVal = x[i + 6] & 0xffffffffL;
            final long prod = xVal * xVal;
            // Example: x[11] = 3 gives prod 9, so z[23] = 0, z[22] = 4 and bit 1 goes to the top
            // of z[21]; with no cross terms the doubling below rebuilds z[22] as 4 << 1 | 1 = 9.
            z[j + 11] = (c << 31) | (int)(prod >>> 33);
            z[j + 10] = (int)(prod >>> 1);
            c = (int)prod;

            if (--i <= 0)
            {
                break;
            }

            j -= 2;
        }

        // x[6] is squared outside the loop because its low word goes to z[12] unshifted while its
        // higher bits are halved and merged with the first cross product.
        final long z_12 = xc * xc;
        z[12] = (int)z_12;

        final long x7 = x[7] & 0xffffffffL;
        final long old14 = z[14] & 0xffffffffL;
        // From here column k sums the cross products x[i]*x[j] with i > j and i + j = k, the
        // halved square already in z[k] and the carry from column k-1; for k = 13 that is
        // x[7]*x[6] alone.
        final long z_13 = x7 * xc + ((c << 31) & 0xffffffffL | (z_12 >>> 33));
        final int lo13 = (int)z_13;
        // Each finished column is shifted left one bit with the previous column's top bit ORed in,
        // which doubles the cross products and undoes the halving of the squares.
        z[13] = (int)(z_12 >>> 32) & 1 | lo13 << 1;

        final long x8 = x[8] & 0xffffffffL;
        final long old15 = z[15] & 0xffffffffL;
        final long old16 = z[16] & 0xffffffffL;
        final long z_14 = x8 * xc + (old14 + (z_13 >>> 32));
        final int lo14 = (int)z_14;
        z[14] = lo13 >>> 31 | lo14 << 1;

        final long z_15a = Square32.mul33Add(x8, x7, z_14 >>> 32, old15);
        final int x9Word = x[9];
        final long z_16a = old16 + (z_15a >>> 32);
        final long x9 = x9Word & 0xffffffffL;
        final long z_17a = (z[17] & 0xffffffffL) + (z_16a >>> 32);
        final int old18 = z[18];
        final long z_15b = x9 * xc + (z_15a & 0xffffffffL);
        final int lo15 = (int)z_15b;
        z[15] = lo15 << 1 | lo14 >>> 31;

        final long z_16b = Square32.mul33Add(x9, x7, z_15b >>> 32, z_16a & 0xffffffffL);
        final long z_17b = Square32.mul33Add(x9, x8, z_16b >>> 32, z_17a & 0xffffffffL);
        final long z_18a = (old18 & 0xffffffffL) + (z_17a >>> 32) + (z_17b >>> 32);
        final long x10 = x[10] & 0xffffffffL;
        final long z_19a = (z[19] & 0xffffffffL) + (z_18a >>> 32);
        final int old20 = z[20];
        final long z_16c = x10 * xc + (z_16b & 0xffffffffL);
        final int lo16 = (int)z_16c;
        z[16] = lo15 >>> 31 | lo16 << 1;

        final long z_17c = Square32.mul33Add(x10, x7, z_16c >>> 32, z_17b & 0xffffffffL);
        final long z_18b = Square32.mul33Add(x10, x8, z_17c >>> 32, z_18a & 0xffffffffL);
        final long z_19b = Square32.mul33Add(x10, x9, z_18b >>> 32, z_19a & 0xffffffffL);
        final long z_20a = (old20 & 0xffffffffL) + (z_19a >>> 32) + (z_19b >>> 32);
        final long x11 = x[11] & 0xffffffffL;
        final long z_21a = (z[21] & 0xffffffffL) + (z_20a >>> 32);
        final long z_22a = (z[22] & 0xffffffffL) + (z_21a >>> 32);
        final long z_17d = xc * x11 + (z_17c & 0xffffffffL);
        final int lo17 = (int)z_17d;
        z[17] = lo16 >>> 31 | lo17 << 1;

        final long z_18c = Square32.mul33Add(x11, x7, z_17d >>> 32, z_18b & 0xffffffffL);
        final long z_19c = Square32.mul33Add(x11, x8, z_18c >>> 32, z_19b & 0xffffffffL);
        final long z_20b = Square32.mul33Add(x11, x9, z_19c >>> 32, z_20a & 0xffffffffL);
        final long z_21b = Square32.mul33Add(x11, x10, z_20b >>> 32, z_21a & 0xffffffffL);
        final long z_22b = z_22a + (z_21b >>> 32);
        final int lo18 = (int)z_18c;
        z[18] = lo17 >>> 31 | lo18 << 1;
        final int lo19 = (int)z_19c;
        z[19] = lo18 >>> 31 | lo19 << 1;
        final int lo20 = (int)z_20b;
        z[20] = lo19 >>> 31 | lo20 << 1;
        final int lo21 = (int)z_21b;
        z[21] = lo20 >>> 31 | lo21 << 1;
        final int lo22 = (int)z_22b;
        z[22] = lo21 >>> 31 | lo22 << 1;
        // z[23] also absorbs z_22b's carry before its shift, completing the 12-word square of the
        // upper half.
        z[23] = lo22 >>> 31 | z[23] + (int)(z_22b >>> 32) << 1;

        // combine the half squares and subtract the square of the halves' difference
        int c2 = BigNumberOps.doubleWords(z, z);
        // c1 keeps the carries from doubling and from both reduceWords passes until the final
        // addWordAt, after the middle correction.
        int c1 = c2 + BigNumberOps.reduceWords(18, 12, BigNumberOps.reduceWords(0, 6, 0, z, z) + c2, z, z);

        final int[] other = new int[6];
        // other gets six words formed from x's two halves; its 12-word square is subtracted from z
        // starting at word 6, and the borrow plus c1 is then added from word 18.
        BigNumberOps.squareHalf(x, x, other);
        final int[] tp = new int[12];
        BigNumberOps.squareWords(other, tp);

        IntArrayMath.addWordAt(24, IntArrayMath.subtractAt(12, 6, tp, z) + c1, 18, z);
    }

    /**
     * Same layout as square, with x and y both 12 words; z[12..23] is built from scratch, since
     * each of those words is written before it is first read.
     */
    public static void multiply(int[] x, int[] y, int[] z)
    {
        BigNumberOps.multiplyWords(x, y, z);

        long y_00 = y[6] & 0xffffffffL;
        long y_01 = y[7] & 0xffffffffL;
        long y_02 = y[8] & 0xffffffffL;
        long y_03 = y[9] & 0xffffffffL;
        long y_04 = y[10] & 0xffffffffL;
        long y_05 = y[11] & 0xffffffffL;

        // product of the upper six words into z[12..23]
        {
            long x_0 = x[6] & 0xffffffffL;
            // First row: x[6] times y[6..11], keeping each low 32 bits and carrying the high 32;
            // for example 0xFFFFFFFF squared is 0xFFFFFFFE00000001, storing 1 and carrying
            // 0xFFFFFFFE.
            long c = x_0 * y_00;
            z[12] = (int)c;
            c = x_0 * y_01 + (c >>> 32);
            z[13] = (int)c;
            c = x_0 * y_02 + (c >>> 32);
            z[14] = (int)c;
            c = x_0 * y_03 + (c >>> 32);
            z[15] = (int)c;
            c = x_0 * y_04 + (c >>> 32);
            z[16] = (int)c;
            c = x_0 * y_05 + (c >>> 32);
            z[17] = (int)c;
            z[18] = (int)(c >>> 32);
        }

        // Row i adds x[i+6]*y[6..11] into z[12+i..17+i] and writes its final carry to z[18+i], a
        // word no earlier row has set.
        for (int i = 1, j = 12; i < 6; ++i, j += 1)
        {
            long x_i = x[i + 6] & 0xffffffffL;
            // No step overflows: (2^32-1)^2 plus two 32-bit addends is exactly 2^64-1, and >>>
            // reads the long as unsigned.
            long c = x_i * y_00 + (z[j + 1] & 0xffffffffL);
            z[j + 1] = (int)c;
            c = (c >>> 32) + x_i * y_01 + (z[j + 2] & 0xffffffffL);
            z[j + 2] = (int)c;
            c = (c >>> 32) + x_i * y_02 + (z[j + 3] & 0xffffffffL);
            z[j + 3] = (int)c;
            c = (c >>> 32) + x_i * y_03 + (z[j + 4] & 0xffffffffL);
            z[j + 4] = (int)c;
            c = (c >>> 32) + x_i * y_04 + (z[j + 5] & 0xffffffffL);
            z[j + 5] = (int)c;
            c = (c >>> 32) + x_i * y_05 + (z[j + 6] & 0xffffffffL);
            z[j + 6] = (int)c;
            z[j + 7] = (int)(c >>> 32);
        }

        int c2 = BigNumberOps.doubleWords(z, z);
        // As in square, c1 gathers the carries from doubling and both reduceWords passes for use
        // at word 18.
        int c1 = BigNumberOps.reduceWords(18, 12, BigNumberOps.reduceWords(0, 6, 0, z, z) + c2, z, z) + c2;

        // middle term: add or subtract the product of the halves' differences depending on their signs
        final int[] a0 = new int[6];
        final int[] a1 = new int[6];
        // squareHalf fills a0 from x and a1 from y and returns a value for each; negate is true
        // when those two values differ.
        final boolean negate = BigNumberOps.squareHalf(x, x, a0) != BigNumberOps.squareHalf(y, y, a1);
        final int[] tp = new int[12];
        BigNumberOps.multiplyWords(a0, a1, tp);
        // When negate is true, tp is added into z[6..17] by the carry loop, where c2 ends as 0 or
        // 1; otherwise subtractAt removes it, and either way c2 joins c1 in the final addWordAt.
        if (negate)
        {
            c2 = 0;
            for (int j = 0; j < 12; ++j)
            {
                long tpj = tp[j] & 0xffffffffL;
                tpj += z[6 + j] & 0xffffffffL;
                tpj += c2;
                z[6 + j] = (int)tpj;
                c2 = (int)(tpj >>> 32);
            }
        }
        else
        {
            c2 = IntArrayMath.subtractAt(12, 6, tp, z);
        }

        IntArrayMath.addWordAt(24, c1 + c2, 18, z);
    }
}
