package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle point class that the copied BinaryFieldCurve (com/ixlevan) makes its points of (the served library's point arithmetic, through ServedPoint).
 */
public final class BinaryCurvePoint extends ServedPoint {
    public BinaryCurvePoint(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        super(curve, x, y);
    }

    public BinaryCurvePoint(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        super(curve, x, y, zs);
    }
}
