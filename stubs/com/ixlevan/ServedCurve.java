package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECCurve;

/**
 * A curve of the served library, as the copied named-curve holders and EcCurveConverter (com/ixlevan) make
 * it (PrimeCurveParams, BinaryCurveParams, ...): its elements and points are the served library's, kept affine.
 */
public abstract class ServedCurve extends DomainParameters {
    protected ServedCurve(ECCurve served, X9ECParameters known) {
        super(served, known);
        this.coefficientA = new ServedElement(served.getA());
        this.coefficientB = new ServedElement(served.getB());
    }

    @Override
    public CurvePoint getInfinity() {
        return new ServedPoint(this, null, null);
    }

    @Override
    public int getFieldSize() {
        return served().getFieldSize();
    }

    @Override
    public FieldElementBase fromBigInteger(BigInteger value) {
        return new ServedElement(served().fromBigInteger(value));
    }

    @Override
    public CurvePoint createPoint(BigInteger x, BigInteger y) {
        return createPoint(fromBigInteger(x), fromBigInteger(y));
    }

    @Override
    public CurvePoint createPoint(FieldElementBase x, FieldElementBase y) {
        return new ServedPoint(this, x, y);
    }

    @Override
    public CurvePoint createPointWithZs(FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        return new ServedPoint(this, x, y, zs);
    }

    /**
     * cloneCurve gives back this same curve object in this stub, where Bouncy Castle's curves
     * return a new copy.
     */
    @Override
    public DomainParameters cloneCurve() {
        return this;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 0;
    }
}
