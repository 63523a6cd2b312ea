/*
 * Point table over CurveField5 with size entries packed into one long array; getPoint rebuilds the
 * chosen entry as a projective point without branching on the index.
 */
package com.ixlevan;

public final class LookupTable5 extends PointLookupTable {
    public final CurveField5 table;
    public final int size;
    public final long[] values;

    public LookupTable5(CurveField5 table, int size, long[] vals) {
        super();
        this.table = table;
        this.size = size;
        this.values = vals;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final CurvePoint getPoint(int index) {
        long[] x = new long[5];
        long[] y = new long[5];
        int pos = 0;
        int padd1 = 5;
        int padd2 = 10;

        // constant-time selection: every entry is read, only the one at index is kept
        for(int i = 0; i < size; i++) {
            // When i equals index, (i ^ index) - 1 is -1 and the shift keeps all ones. Otherwise
            // the mask is zero: i = 1 with index = 4 gives 5 - 1 = 4, which shifts to 0.
            long mask = (i ^ index) - 1 >> 31;
            for(int j = 0; j < 5; ++j) {
                x[j] ^= values[pos + j] & mask;
                y[j] ^= values[pos + padd1 + j] & mask;
            }
            // Each entry takes ten longs: five for x, then five for y.
            pos += padd2;
        }

        return new ProjectivePoint5(this.table, new FieldElement5(x), new FieldElement5(y), CurveField5.DEFAULT_ZS);
    }
}
