package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle point class that the copied FixedWidthCurve (com/ixlevan) makes its points of (the served library's point arithmetic, through ServedPoint).
 */
public final class InfinityPoint extends ServedPoint {
    public InfinityPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        super(curve, x, y);
    }

    public InfinityPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        super(curve, x, y, zs);
    }
}
