package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle point class that the copied PointTable (com/ixlevan) makes its points of (the served library's point arithmetic, through ServedPoint).
 */
public final class CurvePointImpl extends ServedPoint {
    public CurvePointImpl(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        super(curve, x, y);
    }

    public CurvePointImpl(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        super(curve, x, y, zs);
    }
}
