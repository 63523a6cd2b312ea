package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle curve over GF(2^283) whose lookup table is the copied LookupTable5
 * (com/ixlevan); its coefficients show in no file, so there is no such curve here: only its type and the
 * z coordinates of its affine points.
 */
public abstract class CurveField5 extends AbstractF2mCurve {
    public static final FieldElementBase[] DEFAULT_ZS = {new FieldElement5(FieldConstants.ONE)};

    protected CurveField5() {
        super(283, 5, 7, 12);
    }
}
