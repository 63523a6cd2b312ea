/*
 * Implements one curve over the modulus FieldElementImpl.Q. Its coefficients, order and cofactor
 * of one are fixed at construction, and it supports only coordinate system 2. Points, random
 * elements and lookup tables all use 17-int FieldElementImpl values. createLookupTable packs
 * points so that a PointTableImpl can read them back by index. cloneCurve builds a fresh instance.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class FixedWidthCurve extends CurveBaseImpl {
    public static final FieldElementBase[] precomputed = {new FieldElementImpl(FieldConstants.ONE)};
    public static final BigInteger q = FieldElementImpl.Q;
    /**
     * The point with null coordinates that getInfinity returns; each curve instance owns its own.
     */
    public final InfinityPoint infinity = new InfinityPoint(this, null, null);

    public FixedWidthCurve() {
        super(q);
        this.coefficientA = fromBigInteger(new BigInteger(1, SeedUtils.decode(StringDecoder.decode(10982))));
        this.coefficientB = fromBigInteger(new BigInteger(1, SeedUtils.decode(StringDecoder.decode(10983))));
        this.order = new BigInteger(1, SeedUtils.decode(StringDecoder.decode(10984)));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final int getFieldSize() {
        return q.bitLength();
    }

    @Override
    public final FieldElementBase fromBigInteger(BigInteger bigInteger) {
        return new FieldElementImpl(bigInteger);
    }

    @Override
    public final FieldElementBase randomFieldElement(SecureRandom secureRandom) {
        // Reads 68 random bytes into 17 ints and keeps only the low 9 bits of the top word, so a
        // candidate has at most 16 × 32 + 9 = 521 bits. A new draw follows whenever subtractBorrow
        // against FieldModulus.P returns zero.
        int[] iArr = new int[17];
        while (true) {
            byte[] bArr = new byte[68];
            do {
                secureRandom.nextBytes(bArr);
                Pack.bytesToInts(bArr, iArr, 17);
                iArr[16] = iArr[16] & 511;
            } while (IntArrayMath.subtractBorrow(17, iArr, FieldModulus.P) == 0);
            int i = 0;
            for (int i2 = 0; i2 < 17; i2++) {
                i |= iArr[i2];
            }
            // Retry while the value is zero or one
            int i3 = i & 1;
            int i4 = i >>> 1;
            // The OR of all the words is zero only for a zero value. Then (0 - 1) >> 31 is -1 and
            // the loop draws again, while an OR of 1 gives (1 - 1) >> 31 = 0 and the value is
            // returned.
            if (((i4 | i3) - 1) >> 31 == 0) {
                return new FieldElementImpl(iArr);
            }
        }
    }

    @Override
    public final DomainParameters cloneCurve() {
        return new FixedWidthCurve();
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        return i == 2;
    }

    @Override
    public final CurvePoint createPoint(FieldElementBase fieldElementBase, FieldElementBase fieldElementBase2) {
        return new InfinityPoint(this, fieldElementBase, fieldElementBase2);
    }

    @Override
    public final CurvePoint createPointWithZs(FieldElementBase fieldElementBase, FieldElementBase fieldElementBase2, FieldElementBase[] fieldElementBaseArr) {
        return new InfinityPoint(this, fieldElementBase, fieldElementBase2, fieldElementBaseArr);
    }

    @Override
    public final PointLookupTable createLookupTable(CurvePoint[] curvePointArr, int i) {
        // Each point takes 34 ints, x in the first 17 and y in the next 17, so point 2 starts at
        // offset 68. The x and y fields must already be FieldElementImpl.
        int[] iArr = new int[i * 34];
        for (int i2 = 0; i2 < i; i2++) {
            CurvePoint curvePoint = curvePointArr[i2];
            int[] iArr2 = ((FieldElementImpl) curvePoint.x).values;
            int[] iArr3 = ((FieldElementImpl) curvePoint.y).values;
            int i3 = i2 * 34;
            System.arraycopy(iArr2, 0, iArr, i3, 17);
            System.arraycopy(iArr3, 0, iArr, i3 + 17, 17);
        }
        return new PointTableImpl(this, i, iArr);
    }
}
