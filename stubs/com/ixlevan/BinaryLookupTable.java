package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle lookup table of the copied BinaryFieldCurve (com/ixlevan): 7 words of x,
 * then 7 of y, a point.
 */
public final class BinaryLookupTable extends WordLookupTable {
    public final BinaryFieldCurve curve;
    public final int[] table;

    public BinaryLookupTable(BinaryFieldCurve curve, int size, int[] table) {
        super(size);
        this.curve = curve;
        this.table = table;
    }

    @Override
    public CurvePoint getPoint(int index) {
        int[][] xy = select(table, size, 7, index);
        return new BinaryCurvePoint(curve, new Field224Element(xy[0]), new Field224Element(xy[1]), BinaryFieldCurve.ONE_ELEMENTS);
    }
}
