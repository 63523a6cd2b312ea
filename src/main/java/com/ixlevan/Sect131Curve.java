/*
 * Defines a binary-field elliptic curve over a 131-bit field, in coordinate system 6 only,
 * building field elements as BinaryFieldElement and points as BinaryFieldPoint. The constructor
 * fills coefficients a and b and the order from decoded seed strings, and sets the cofactor to 2.
 * createLookupTable packs the affine coordinates of a point array into one long array for
 * LookupTable3.
 */
package com.ixlevan;

import strings.StringDecoder;

import java.math.BigInteger;

public final class Sect131Curve extends AbstractF2mCurve {
    public static final FieldElementBase[] GENERATOR_POINTS = {new BinaryFieldElement(FieldConstants.ONE)};
    /**
     * One point at infinity per curve instance, with null coordinates, returned by getInfinity.
     */
    public final BinaryFieldPoint infinity = new BinaryFieldPoint(this, null, null);

    public Sect131Curve() {
        super(131, 2, 3, 8);
        this.coefficientA = fromBigInteger(new BigInteger(1, SeedUtils.decode(StringDecoder.decode(9952))));
        this.coefficientB = fromBigInteger(new BigInteger(1, SeedUtils.decode(StringDecoder.decode(9953))));
        this.order = new BigInteger(1, SeedUtils.decode(StringDecoder.decode(9954)));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public PointLookupTable createLookupTable(CurvePoint[] points, int count) {
        // Three longs per coordinate and six per point: a count of 4 needs 24 longs.
        long[] words = new long[count * 6];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            CurvePoint curvePoint = points[i];
            // Each coordinate must be a BinaryFieldElement, or the cast throws ClassCastException.
            BigNumberOps.copy(((BinaryFieldElement) curvePoint.x).limbs, words, offset);
            BigNumberOps.copy(((BinaryFieldElement) curvePoint.y).limbs, words, offset + 3);
            offset += 6;
        }
        return new LookupTable3(this, count, words);
    }

    @Override
    public FieldElementBase fromBigInteger(BigInteger bigInteger) {
        return new BinaryFieldElement(bigInteger);
    }

    @Override
    public DomainParameters cloneCurve() {
        // Returns a new curve that decodes its parameters again.
        return new Sect131Curve();
    }

    @Override
    public CurvePoint createPoint(FieldElementBase x, FieldElementBase y) {
        return new BinaryFieldPoint(this, x, y);
    }

    @Override
    public CurvePoint createPointWithZs(FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        return new BinaryFieldPoint(this, x, y, zs);
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override
    public int getFieldSize() {
        return 131;
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }
}
