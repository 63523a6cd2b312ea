package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle point class that the copied LookupTable5 (com/ixlevan) makes its points of (the served library's point arithmetic, through ServedPoint).
 */
public final class ProjectivePoint5 extends ServedPoint {
    public ProjectivePoint5(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        super(curve, x, y);
    }

    public ProjectivePoint5(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        super(curve, x, y, zs);
    }
}
