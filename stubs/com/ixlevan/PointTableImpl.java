package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle lookup table of the copied FixedWidthCurve (com/ixlevan): 17 words of x,
 * then 17 of y, a point.
 */
public final class PointTableImpl extends WordLookupTable {
    public final FixedWidthCurve curve;
    public final int[] table;

    public PointTableImpl(FixedWidthCurve curve, int size, int[] table) {
        super(size);
        this.curve = curve;
        this.table = table;
    }

    @Override
    public CurvePoint getPoint(int index) {
        int[][] xy = select(table, size, 17, index);
        return new InfinityPoint(curve, new FieldElementImpl(xy[0]), new FieldElementImpl(xy[1]), FixedWidthCurve.precomputed);
    }
}
