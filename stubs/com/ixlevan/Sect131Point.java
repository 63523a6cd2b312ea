package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle point class that the copied CombTable (com/ixlevan) makes its points of (the served library's point arithmetic, through ServedPoint).
 */
public final class Sect131Point extends ServedPoint {
    public Sect131Point(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        super(curve, x, y);
    }

    public Sect131Point(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        super(curve, x, y, zs);
    }
}
