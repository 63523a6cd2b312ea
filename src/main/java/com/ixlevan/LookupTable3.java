/*
 * Point table for Sect131Curve with size entries packed into one long array; getPoint rebuilds the
 * chosen entry as a binary-field point without branching on the index.
 */
package com.ixlevan;

public final class LookupTable3 extends PointLookupTable {
    public final Sect131Curve curve;
    public final int size;
    public final long[] values;

    public LookupTable3(Sect131Curve curve, int size, long[] vals) {
        super();
        this.curve = curve;
        this.size = size;
        this.values = vals;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final CurvePoint getPoint(int index) {
        long[] x = new long[3];
        long[] y = new long[3];
        int pos = 0;
        int padd1 = 3;
        int padd2 = 6;

        // constant-time selection: every entry is read, only the one at index is kept
        for(int i = 0; i < size; i++) {
            // The mask is all ones only when i equals index, because (i ^ index) - 1 is then -1.
            // For example, i = 2 with index = 2 gives -1 >> 31 = -1, while i = 3 gives 0 >> 31 =
            // 0.
            long mask = (i ^ index) - 1 >> 31;
            for(int j = 0; j < 3; ++j) {
                x[j] ^= values[pos + j] & mask;
                y[j] ^= values[pos + padd1 + j] & mask;
            }
            // Each entry takes six longs: three for x, then three for y.
            pos += padd2;
        }

        return new BinaryFieldPoint(this.curve, new BinaryFieldElement(x), new BinaryFieldElement(y), Sect131Curve.GENERATOR_POINTS);
    }
}
