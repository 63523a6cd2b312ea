package com.ixlevan;

import java.math.BigInteger;
import java.util.Objects;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.field.FiniteField;
import org.bouncycastle.math.field.PolynomialExtensionField;

/**
 * Stand-in for Bouncy Castle's elliptic curve (ECCurve), the base of the copied curves (com/ixlevan:
 * FixedWidthCurve, Sect131Curve, Sect163Curve, BinaryFieldCurve, on CurveBaseImpl and AbstractF2mCurve)
 * and of the served library's curves that the copied named-curve holders make (ServedCurve: Sect283Params,
 * CurveFactory, DefaultSuite, ...). Where the copies' constants are hidden, a served curve is found by its
 * structure; its domain parameters are then kept as known.
 */
public abstract class DomainParameters {
    public final FiniteField field;
    public FieldElementBase coefficientA;
    public FieldElementBase coefficientB;
    public BigInteger order;
    public BigInteger cofactor;
    /** Bouncy Castle's numbering: 0 affine, 1 homogeneous, 2 Jacobian, 5 lambda-affine, 6 lambda-projective. */
    public int coordinateSystem;
    /** The served library's parameters of this curve, where they were found by its structure; else null. */
    public final X9ECParameters known;
    private ECCurve served;

    /** A curve of the served library. */
    protected DomainParameters(ECCurve served, X9ECParameters known) {
        this.served = served;
        this.known = known;
        this.field = served.getField() instanceof PolynomialExtensionField
                ? new BinaryField(((PolynomialExtensionField) served.getField()).getMinimalPolynomial().getExponentsPresent())
                : served.getField();
        this.order = served.getOrder();
        this.cofactor = served.getCofactor();
    }

    /** A copied curve over this field; it sets its own coefficients. */
    protected DomainParameters(FiniteField field) {
        this.field = field;
        this.known = null;
    }

    public abstract CurvePoint getInfinity();

    public abstract int getFieldSize();

    public abstract FieldElementBase fromBigInteger(BigInteger value);

    public abstract CurvePoint createPoint(FieldElementBase x, FieldElementBase y);

    public abstract CurvePoint createPointWithZs(FieldElementBase x, FieldElementBase y, FieldElementBase[] zs);

    public abstract DomainParameters cloneCurve();

    public abstract boolean supportsCoordinateSystem(int coordinateSystem);

    /** The point at affine (x, y); on a lambda curve, y is kept as lambda = x + y / x. */
    public CurvePoint createPoint(BigInteger x, BigInteger y) {
        FieldElementBase affineX = fromBigInteger(x);
        FieldElementBase affineY = fromBigInteger(y);
        if ((coordinateSystem == 5 || coordinateSystem == 6) && !affineX.isZero()) {
            affineY = affineY.divide(affineX).add(affineX);
        }
        return createPoint(affineX, affineY);
    }

    /** A table of these points, the i-th at i. */
    public PointLookupTable createLookupTable(CurvePoint[] points, int count) {
        CurvePoint[] copy = java.util.Arrays.copyOf(points, count);
        return new PointLookupTable() {
            @Override
            public int getSize() {
                return count;
            }

            @Override
            public CurvePoint getPoint(int index) {
                return copy[index];
            }
        };
    }

    /** The served library's curve with this field, these coefficients, order and cofactor. */
    public ECCurve served() {
        if (served == null) {
            BigInteger a = coefficientA.toBigInteger();
            BigInteger b = coefficientB.toBigInteger();
            if (field instanceof BinaryField) {
                int[] e = ((BinaryField) field).polynomial.exponents;
                int m = e[e.length - 1];
                served = e.length == 3 ? new ECCurve.F2m(m, e[1], 0, 0, a, b, order, cofactor)
                        : new ECCurve.F2m(m, e[1], e[2], e[3], a, b, order, cofactor);
            } else {
                served = new ECCurve.Fp(field.getCharacteristic(), a, b, order, cofactor);
            }
        }
        return served;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof DomainParameters
                && field.equals(((DomainParameters) other).field)
                && coefficientA.toBigInteger().equals(((DomainParameters) other).coefficientA.toBigInteger())
                && coefficientB.toBigInteger().equals(((DomainParameters) other).coefficientB.toBigInteger());
    }

    @Override
    public int hashCode() {
        return Objects.hash(field, coefficientA.toBigInteger(), coefficientB.toBigInteger());
    }
}
