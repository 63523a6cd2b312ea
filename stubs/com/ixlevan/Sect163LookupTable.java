package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle lookup table of the copied Sect163Curve (com/ixlevan): 3 words of x, then 3
 * of y, a point.
 */
public final class Sect163LookupTable extends WordLookupTable {
    public final Sect163Curve curve;
    public final long[] table;

    public Sect163LookupTable(Sect163Curve curve, int size, long[] table) {
        super(size);
        this.curve = curve;
        this.table = table;
    }

    @Override
    public CurvePoint getPoint(int index) {
        long[][] xy = select(table, size, 3, index);
        return new BinaryFieldPoint(curve, new Sect163Element(xy[0]), new Sect163Element(xy[1]), Sect163Curve.constants);
    }
}
