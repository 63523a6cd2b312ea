/*
 * Element of a prime field stored as four 32-bit int limbs, least significant first, as
 * testBitZero and toBigInteger show. Arithmetic is delegated to the P256Arith, FieldHelper and
 * NatHelper helpers, and each result is wrapped in a new element built from a fresh limb array.
 * The BigInteger constructor range-checks its input against Q, while the int[] constructor takes
 * limbs as given. Binary operations cast their operand to this class, so mixing element types
 * throws ClassCastException.
 */
package com.ixlevan;

import strings.StringDecoder;
import java.math.BigInteger;

public final class P256FieldElement extends FieldElement  {
    /**
     * Q bounds the values the BigInteger constructor accepts and also feeds hashCode and
     * getFieldSize.
     */
    public static final java.math.BigInteger Q = new java.math.BigInteger(1, SeedUtils.decode(StringDecoder.decode(6883)));

    public final int[] limbs;

    public P256FieldElement(BigInteger bigInteger)
    {
        // Only values with 0 <= value < Q are accepted; null, negative or too-large inputs are
        // rejected.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.compareTo(Q) >= 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(6884));
        }

        this.limbs = P256Arith.fromBigInteger(bigInteger);
    }

    public P256FieldElement(int[] limbs)
    {
        // The array reference is kept as is, with no check against the modulus.
        this.limbs = limbs;
    }

    @Override
    public final FieldElementBase addOne()
    {
        int[] r = new int[4];
        // The incremented value is reduced when the increment carries out of the top limb. It is
        // also reduced when the top limb is high enough that the value may have reached P and a
        // full comparison confirms it. The cheap test passes only for top limbs of 0xFFFFFFFC or
        // more: 0xFFFFFFFC >>> 1 is 2147483646. For all other values it skips the comparison.
        if (IntArrayMath.incrementTo(4, limbs, r) != 0 || r[3] >>> 1 >= 2147483646 && FieldHelper.greaterOrEqual(r, P256Arith.P))
        {
            P256Arith.subtractModulus(r);
        }
        return new P256FieldElement(r);
    }

    @Override
    public final FieldElementBase add(FieldElementBase fe)
    {
        int[] other = ((P256FieldElement) fe).limbs;
        int[] r = new int[4];
        P256Arith.add(this.limbs, other, r);
        return new P256FieldElement(r);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof P256FieldElement))
        {
            return false;
        }
        P256FieldElement other = (P256FieldElement) obj;
        int[] lhs = this.limbs;
        int[] rhs = other.limbs;
        // Compares limbs from most to least significant and stops at the first difference, so two
        // separate arrays holding equal limbs compare equal.
        for (int i = 3; i >= 0; --i)
        {
            if (lhs[i] != rhs[i])
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public final FieldElementBase divide(FieldElementBase fe)
    {
        int[] t = new int[4];
        int[] other = ((P256FieldElement) fe).limbs;
        // A zero result from modInverse means no inverse exists, and the division fails. Otherwise
        // t holds the inverse, and the multiply step below places t times this element into t.
        int c = NatHelper.modInverse(P256Arith.P, other, t);
        if (c == 0)
        {
            throw new ArithmeticException(StringDecoder.decode(6885));
        }
        P256Arith.multiply(t, this.limbs, t);
        return new P256FieldElement(t);
    }

    @Override
    public final int hashCode()
    {
        // Combines Q's hash with a hash over all four limbs.
        return Q.hashCode() ^ ByteUtils.hash(4, this.limbs);
    }

    @Override
    public final FieldElementBase negate()
    {
        int[] r = new int[4];
        int[] x = this.limbs;
        // x3 ORs all the limbs together, so it is zero only for the zero element.
        int x3 = 0;
        for (int i = 0; i < 4; ++i)
        {
            x3 |= x[i];
        }
        // (x3 >>> 1 | x3 & 1) is never negative and is zero only when x3 is zero, so subtracting
        // one and shifting gives -1 just for the zero element. Zero therefore negates to P - P =
        // 0, and any other x negates to P - x.
        if ((x3 >>> 1 | x3 & 1) - 1 >> 31 != 0)
        {
            FieldHelper.subtract(P256Arith.P, P256Arith.P, r);
        }
        else
        {
            FieldHelper.subtract(P256Arith.P, x, r);
        }
        return new P256FieldElement(r);
    }

    @Override
    public final FieldElementBase square()
    {
        int[] r = new int[4];
        int[] A = this.limbs;

        int[] tt = new int[8];
        // Squares into an eight-limb double-width product, then reduces it back to four limbs.
        FieldHelper.square(A, tt);
        P256Arith.reduce(tt, r);

        return new P256FieldElement(r);
    }

    @Override
    public final FieldElementBase sqrt()
    {
        int[] x = this.limbs;
        // Zero and one are their own square roots, so they come back as this same element.
        if (!FieldHelper.isOne(x) && !FieldHelper.isZero(x))
        {
            int[] r = new int[4];
            int[] tt = new int[8];
            // A fixed chain of squarings and multiplications raises x to one set power. r, r21 and
            // r42 are reused as scratch between steps, so the order of the steps matters. The
            // candidate root ends up in r21 and its square in r42.
            FieldHelper.square(x, tt);
            P256Arith.reduce(tt, r);
            int[] r2 = new int[8];
            FieldHelper.multiply(r, x, r2);
            P256Arith.reduce(r2, r);
            int[] r21 = new int[4];
            P256Arith.squareN(2, r, r21);
            int[] t = new int[8];
            FieldHelper.multiply(r21, r, t);
            P256Arith.reduce(t, r21);
            int[] r42 = new int[4];
            P256Arith.squareN(4, r21, r42);
            int[] r21_1 = new int[8];
            FieldHelper.multiply(r42, r21, r21_1);
            P256Arith.reduce(r21_1, r42);
            P256Arith.squareN(2, r42, r21);
            int[] rr = new int[8];
            FieldHelper.multiply(r21, r, rr);
            P256Arith.reduce(rr, r21);
            P256Arith.squareN(10, r21, r);
            int[] pr = new int[8];
            FieldHelper.multiply(r, r21, pr);
            P256Arith.reduce(pr, r);
            P256Arith.squareN(10, r, r42);
            int[] pr2 = new int[8];
            FieldHelper.multiply(r42, r21, pr2);
            P256Arith.reduce(pr2, r42);
            int[] r24 = new int[8];
            FieldHelper.square(r42, r24);
            P256Arith.reduce(r24, r21);
            int[] r21_2 = new int[8];
            FieldHelper.multiply(r21, x, r21_2);
            P256Arith.reduce(r21_2, r21);
            P256Arith.squareN(95, r21, r21);
            int[] pr3 = new int[8];
            FieldHelper.square(r21, pr3);
            P256Arith.reduce(pr3, r42);
            // the candidate root is only valid if its square gives back the input
            for (int i = 3; i >= 0; --i)
            {
                if (x[i] != r42[i])
                {
                    // A null return means no root was found, so callers must handle it.
                    return null;
                }
            }
            return new P256FieldElement(r21);
        }
        return this;
    }

    @Override
    public final boolean isOne()
    {
        return FieldHelper.isOne(limbs);
    }

    @Override
    public final FieldElementBase invert()
    {
        int[] other = this.limbs;
        int[] r = new int[4];
        // A nonzero result from modInverse marks success; otherwise an ArithmeticException is
        // raised.
        if (NatHelper.modInverse(P256Arith.P, other, r) != 0)
        {
            return new P256FieldElement(r);
        }
        throw new ArithmeticException(StringDecoder.decode(6886));
    }

    @Override
    public final FieldElementBase subtract(FieldElementBase fe)
    {
        int[] other = ((P256FieldElement) fe).limbs;
        int[] r = new int[4];
        P256Arith.subtract(this.limbs, other, r);
        return new P256FieldElement(r);
    }

    @Override
    public final BigInteger toBigInteger()
    {
        int[] x = this.limbs;
        // Each limb fills four bytes, with limb i at offset (3 - i) * 4. Limb 3 therefore lands
        // first and limb 0 last. Zero limbs are skipped because the array starts zeroed, and sign
        // 1 keeps the result non-negative.
        byte[] b = new byte[16];
        for (int i = 0; i < 4; ++i)
        {
            int xi = x[i];
            if (xi != 0)
            {
                Pack.writeInt(b, xi, 3 - i << 2);
            }
        }
        return new BigInteger(1, b);
    }

    @Override
    public final boolean isZero()
    {
        return FieldHelper.isZero(limbs);
    }

    @Override
    public final boolean testBitZero()
    {
        // Bit zero of the lowest limb gives the parity of the value.
        return (this.limbs[0] & 1) == 1;
    }

    @Override
    public final int getFieldSize()
    {
        // Reports the bit length of Q, not the length of the stored value.
        return Q.bitLength();
    }

    @Override
    public final FieldElementBase multiply(FieldElementBase fe)
    {
        int[] other = ((P256FieldElement) fe).limbs;
        int[] r = new int[4];
        P256Arith.multiply(this.limbs, other, r);
        return new P256FieldElement(r);
    }
}
