/*
 * Stores count curve points in a flat long array, 18 longs per point with x in the first 9 and y
 * in the next 9, and returns them by index.
 */
package com.ixlevan;

public final class PointTable extends PointLookupTable {
    public final Sect571r1Curve curve;
    public final int count;
    public final long[] data;

    public PointTable(Sect571r1Curve curve, int count, long[] data) {
        this.curve = curve;
        this.count = count;
        this.data = data;
    }

    @Override
    public final int getSize() {
        return this.count;
    }

    @Override
    public final CurvePoint getPoint(int i) {
        // The result starts at zero and XORs in every entry under a mask that is all ones only for
        // entry i, so entry 2 comes from offsets 36 to 53.
        long[] jArr = new long[9];
        long[] jArr2 = new long[9];
        int i2 = 0;
        for (int i3 = 0; i3 < this.count; i3++) {
            // All bits set only for the requested entry, so every entry is read in constant time
            long j2 = ((i3 ^ i) - 1) >> 31;
            for (int i5 = 0; i5 < 9; i5++) {
                jArr[i5] = jArr[i5] ^ (this.data[i2 + i5] & j2);
                jArr2[i5] = jArr2[i5] ^ (this.data[i2 + 9 + i5] & j2);
            }
            i2 += 18;
        }
        return new CurvePointImpl(this.curve, new FieldValue(jArr), new FieldValue(jArr2), Sect571r1Curve.precompBases);
    }
}
