package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle curve over GF(2^571) whose lookup table is the copied PointTable
 * (com/ixlevan); nothing makes one, so only its type and the z coordinates of its affine points are here.
 */
public abstract class Sect571r1Curve extends AbstractF2mCurve {
    public static final FieldElementBase[] precompBases = {new FieldValue(FieldConstants.ONE)};

    protected Sect571r1Curve() {
        super(571, 2, 5, 10);
    }
}
