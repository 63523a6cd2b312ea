/*
 * Stores curve points as a flat int array, 16 ints per entry with x in the first 8 and y in the
 * next 8, and reads an entry back without branching on the requested index.
 */
package com.ixlevan;

public final class CombTable extends PointLookupTable {
    public final Curve256 curve;
    public final int size;
    public final int[] tableData;

    public CombTable(Curve256 curve, int size, int[] tableData) {
        this.curve = curve;
        this.size = size;
        this.tableData = tableData;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public CurvePoint getPoint(int index) {
        int[] x = new int[8];
        int[] y = new int[8];
        int offset = 0;
        // The scan covers all size entries whatever the index, and an index with no match leaves x
        // and y all zeros. Example: for index 1 the mask is -1 at i 1, and 0 at i 3 because
        // (3^1)-1 is 1.
        for (int i = 0; i < this.size; i++) {
            // All ones for the requested entry, zero otherwise, so every entry is read.
            int mask = ((i ^ index) - 1) >> 31;
            for (int j = 0; j < 8; j++) {
                x[j] = x[j] ^ (this.tableData[offset + j] & mask);
                y[j] = y[j] ^ (this.tableData[offset + 8 + j] & mask);
            }
            offset += 16;
        }
        Curve256 curve = this.curve;
        FieldElementImpl xElement = new FieldElementImpl(x);
        FieldElementImpl yElement = new FieldElementImpl(y);
        FieldElementBase[] zs = Curve256.GENERATOR_POINTS;
        // The point takes the curve's shared GENERATOR_POINTS array as its z coordinates.
        return new Sect131Point(curve, xElement, yElement, zs);
    }
}
