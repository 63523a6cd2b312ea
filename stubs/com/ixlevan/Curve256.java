package com.ixlevan;

import java.math.BigInteger;

/**
 * Stand-in for the Bouncy Castle 256-bit prime curve whose lookup table is the copied CombTable
 * (com/ixlevan). Which curve it is shows in no file, so there is no such curve here: only its type and
 * the z coordinates of its affine points.
 */
public abstract class Curve256 extends CurveBaseImpl {
    public static final FieldElementBase[] GENERATOR_POINTS = {new FieldElementImpl(FieldConstants.ONE)};

    protected Curve256(BigInteger q) {
        super(q);
    }
}
