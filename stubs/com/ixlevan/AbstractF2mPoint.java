package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's point on a binary curve (ECPoint.AbstractF2m), the base of the copied
 * BinaryFieldPoint and BinaryLDPoint (com/ixlevan).
 */
public abstract class AbstractF2mPoint extends CurvePoint {
    public AbstractF2mPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        super(curve, x, y);
    }

    public AbstractF2mPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        super(curve, x, y, zs);
    }
}
