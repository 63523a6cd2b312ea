/*
 * Abstract table of curve points: its size and lookup by index.
 */
package com.ixlevan;

public abstract class PointLookupTable {
    public abstract int getSize();

    public abstract CurvePoint getPoint(int index);
}
