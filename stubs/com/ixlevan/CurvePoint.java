package com.ixlevan;

import java.math.BigInteger;

/**
 * Stand-in for Bouncy Castle's ECPoint, the base of the copied curve points (com/ixlevan: BinaryFieldPoint,
 * BinaryLDPoint): raw coordinates x and y in the curve's coordinate system, with its z coordinates; a
 * point without coordinates is the point at infinity.
 */
public abstract class CurvePoint {
    public static final FieldElementBase[] NO_ZS = new FieldElementBase[0];

    public final DomainParameters curve;
    public final FieldElementBase x;
    public final FieldElementBase y;
    public final FieldElementBase[] zs;

    public CurvePoint(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        this(curve, x, y, initialZs(curve));
    }

    public CurvePoint(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        this.curve = curve;
        this.x = x;
        this.y = y;
        this.zs = zs;
    }

    /** The z coordinates of an affine point: one, where the curve's coordinate system has a z. */
    private static FieldElementBase[] initialZs(DomainParameters curve) {
        if (curve == null || curve.coordinateSystem == 0 || curve.coordinateSystem == 5) {
            return NO_ZS;
        }
        return new FieldElementBase[] {curve.fromBigInteger(BigInteger.ONE)};
    }

    public abstract CurvePoint add(CurvePoint b);

    public abstract CurvePoint twice();

    public abstract CurvePoint negate();

    /** The same point, affine and on no curve. */
    public abstract CurvePoint detach();

    /** The bit that a compressed encoding keeps of y. */
    public abstract boolean getCompressionBit();

    /** 2 * this + b */
    public CurvePoint twicePlus(CurvePoint b) {
        return twice().add(b);
    }

    public boolean isInfinity() {
        return x == null || y == null || zs.length > 0 && zs[0].isZero();
    }

    public FieldElementBase getZ() {
        return zs.length > 0 ? zs[0] : null;
    }

    public boolean isNormalized() {
        int coordinateSystem = curve == null ? 0 : curve.coordinateSystem;
        return coordinateSystem == 0 || coordinateSystem == 5 || isInfinity() || zs[0].isOne();
    }

    public void checkNormalized() {
        if (!isNormalized()) {
            throw new IllegalStateException("point not in normal form");
        }
    }

    /** The same point with z one (x and y affine, or x and lambda on a lambda curve). */
    public CurvePoint normalize() {
        if (isNormalized()) {
            return this;
        }
        FieldElementBase zInverse = zs[0].invert();
        if (curve.coordinateSystem == 1 || curve.coordinateSystem == 6) {
            return curve.createPoint(x.multiply(zInverse), y.multiply(zInverse));
        }
        FieldElementBase zInverse2 = zInverse.square();
        return curve.createPoint(x.multiply(zInverse2), y.multiply(zInverse2.multiply(zInverse)));
    }

    /** y, where the coordinate system keeps lambda = x + y / x in its place: (lambda + x) * x / z. */
    public FieldElementBase getYCoord() {
        int coordinateSystem = curve == null ? 0 : curve.coordinateSystem;
        if ((coordinateSystem != 5 && coordinateSystem != 6) || isInfinity() || x.isZero()) {
            return y;
        }
        FieldElementBase affine = y.add(x).multiply(x);
        return coordinateSystem == 6 && !zs[0].isOne() ? affine.divide(zs[0]) : affine;
    }
}
