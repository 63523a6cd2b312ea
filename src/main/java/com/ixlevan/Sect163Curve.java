/*
 * Defines a fixed binary-field curve of field size 163, with coefficient a equal to one and
 * cofactor 2. Coefficient b and the group order are read from encoded constants. It produces
 * BinaryFieldPoint and Sect163Element values and accepts only coordinate system 6.
 * createLookupTable flattens point coordinates into one long array for Sect163LookupTable.
 */
package com.ixlevan;

import java.math.BigInteger;

public final class Sect163Curve extends AbstractF2mCurve {
    public static final FieldElementBase[] constants = new FieldElementBase[]{new Sect163Element(FieldConstants.ONE)};
    /**
     * Built during field initialization, before the constructor body sets the coefficients. Its x
     * and y are null, and getInfinity returns it.
     */
    public final BinaryFieldPoint infinityPoint = new BinaryFieldPoint(this, null, null);

    public Sect163Curve() {
        super(163, 3, 6, 7);
        this.coefficientA = fromBigInteger(BigInteger.valueOf(1));
        this.coefficientB = fromBigInteger(new BigInteger(1, SeedUtils.decode(strings.StringDecoder.decode(8383))));
        this.order = new BigInteger(1, SeedUtils.decode(strings.StringDecoder.decode(8384)));
        this.cofactor = BigInteger.valueOf(2);
        this.coordinateSystem = 6;
    }

    // Packs the x and y words of each point into one flat table.
    @Override
    public final PointLookupTable createLookupTable(CurvePoint[] curvePointArr, int count) {
        // Each point takes six longs: three words of x followed by three of y. For count 2 the
        // table has 12 entries, with the second point's x at 6 to 8 and its y at 9 to 11. Both
        // coordinates must be Sect163Element, or the casts throw.
        int tableSize = count * 6;
        long[] table = new long[tableSize];
        int offset = 0;
        for (int index = 0; index < count; index++) {
            CurvePoint curvePoint = curvePointArr[index];
            BigNumberOps.copy(((Sect163Element) curvePoint.x).words, table, offset);
            int yOffset = offset + 3;
            BigNumberOps.copy(((Sect163Element) curvePoint.y).words, table, yOffset);
            offset += 6;
        }
        return new Sect163LookupTable(this, count, table);
    }

    @Override
    public final FieldElementBase fromBigInteger(BigInteger bigInteger) {
        return new Sect163Element(bigInteger);
    }

    @Override
    public final DomainParameters cloneCurve() {
        // Returns a fresh instance rather than this one, so no state is shared.
        return new Sect163Curve();
    }

    @Override
    public final CurvePoint createPoint(FieldElementBase fieldElementBase, FieldElementBase fieldElementBase2) {
        return new BinaryFieldPoint(this, fieldElementBase, fieldElementBase2);
    }

    @Override
    public final CurvePoint createPointWithZs(FieldElementBase fieldElementBase, FieldElementBase fieldElementBase2, FieldElementBase[] fieldElementBaseArr) {
        return new BinaryFieldPoint(this, fieldElementBase, fieldElementBase2, fieldElementBaseArr);
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        return i == 6;
    }

    @Override
    public final int getFieldSize() {
        return 163;
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public final boolean isKoblitz() {
        return false;
    }
}
