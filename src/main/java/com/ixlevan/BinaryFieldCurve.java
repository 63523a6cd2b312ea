/*
 * Curve whose field elements are Field224Element values of seven 32-bit limbs, with a = 0, b = 5
 * and cofactor 1. It creates field elements and BinaryCurvePoint points bound to this curve and
 * accepts only coordinate system 2. It packs point coordinates into flat int tables for lookup and
 * draws random nonzero field elements by rejection.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BinaryFieldCurve extends CurveBaseImpl {
    public static final BigInteger ORDER = Field224Element.modulus;
    public static final FieldElementBase[] ONE_ELEMENTS = new FieldElementBase[] {new Field224Element(FieldConstants.ONE)};

    /**
     * Made once per curve with null coordinates and returned by every getInfinity call.
     */
    public final BinaryCurvePoint infinity = new BinaryCurvePoint(this, null, null);

    public BinaryFieldCurve() {
        super(ORDER);

        this.coefficientA = fromBigInteger(FieldConstants.ZERO);
        this.coefficientB = fromBigInteger(BigInteger.valueOf(5L));
        // Read as an unsigned big-endian number (signum 1) from the bytes SeedUtils.decode yields.
        this.order = new BigInteger(1, SeedUtils.decode(StringDecoder.decode(14174)));
        this.cofactor = BigInteger.valueOf(1L);
        // Matches the single value supportsCoordinateSystem accepts.
        this.coordinateSystem = 2;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
        case 2:
            return true;
        default:
            return false;
        }
    }

    @Override
    public final PointLookupTable createLookupTable(CurvePoint[] ps, int count) {
        // each point takes 14 ints: 7 for x, followed by 7 for y
        int[] table = new int[count * 14];
        int off = 0;
        for (int i = 0; i < count; ++i) {
            CurvePoint p = ps[i];

            // The casts require each point's coordinates to be Field224Element, and ps must hold
            // at least count points.
            int[] px = ((Field224Element) p.x).limbs;
            int[] py = ((Field224Element) p.y).limbs;

            // Point i fills table[14*i..14*i+6] with x and table[14*i+7..14*i+13] with y; for
            // count 3 the table is 42 ints.
            BigNumberOps.copy(px, table, off);
            BigNumberOps.copy(py, table, off + 7);

            off += 14;
        }

        return new BinaryLookupTable(this, count, table);
    }

    @Override
    public final FieldElementBase fromBigInteger(BigInteger x) {
        return new Field224Element(x);
    }

    @Override
    public final FieldElementBase randomFieldElement(SecureRandom r) {
        int[] x = new int[7];
        int bits;
        do {
            byte[] aBytes = new byte[28];
            // Fill the seven limbs from 28 random bytes, drawing again while subtractBorrow
            // against SecP224Field.pWords returns 0.
            do {
                r.nextBytes(aBytes);
                Pack.bytesToInts(aBytes, x, 7);
            } while (IntArrayMath.subtractBorrow(7, x, SecP224Field.pWords) == 0);
            // bits ORs all seven limbs, so it is zero just when x is zero.
            bits = 0;
            for (int i = 0; i < 7; i++) {
                bits |= x[i];
            }
            // repeat while all words are zero
        } while ((bits >>> 1 | bits & 1) - 1 >> 31 != 0);
        return new Field224Element(x);
    }

    @Override
    public final DomainParameters cloneCurve() {
        return new BinaryFieldCurve();
    }

    @Override
    public final CurvePoint createPoint(FieldElementBase x, FieldElementBase y) {
        return new BinaryCurvePoint(this, x, y);
    }

    @Override
    public final CurvePoint createPointWithZs(FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        return new BinaryCurvePoint(this, x, y, zs);
    }

    @Override
    public final int getFieldSize() {
        // Field size is the bit length of ORDER (Field224Element.modulus), not of the group order
        // in order.
        return ORDER.bitLength();
    }

    @Override
    public final CurvePoint getInfinity() {
        return infinity;
    }
}
