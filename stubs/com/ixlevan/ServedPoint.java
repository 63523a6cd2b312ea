package com.ixlevan;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECPoint;

/**
 * The base of the point stand-ins (com/ixlevan: InfinityPoint, BinaryCurvePoint, Sect131Point,
 * ProjectivePoint5, CurvePointImpl), and the point of a served curve (ServedCurve): the arithmetic is the
 * served library's, on the served curve with the same field and coefficients; each result comes back
 * through the curve's own createPoint.
 */
public class ServedPoint extends CurvePoint {
    public ServedPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y) {
        super(curve, x, y);
    }

    public ServedPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
        super(curve, x, y, zs);
    }

    /** The served library's point at the same place on the served curve. */
    public static ECPoint toServed(CurvePoint point) {
        if (point.isInfinity()) {
            return point.curve.served().getInfinity();
        }
        CurvePoint normal = point.normalize();
        return point.curve.served().createPoint(normal.x.toBigInteger(), normal.getYCoord().toBigInteger());
    }

    private CurvePoint fromServed(ECPoint point) {
        ECPoint normal = point.normalize();
        return normal.isInfinity() ? curve.getInfinity()
                : curve.createPoint(normal.getAffineXCoord().toBigInteger(), normal.getAffineYCoord().toBigInteger());
    }

    @Override
    public CurvePoint add(CurvePoint b) {
        return fromServed(toServed(this).add(toServed(b)));
    }

    @Override
    public CurvePoint twice() {
        return fromServed(toServed(this).twice());
    }

    @Override
    public CurvePoint negate() {
        return fromServed(toServed(this).negate());
    }

    @Override
    public CurvePoint detach() {
        CurvePoint normal = normalize();
        return new ServedPoint(null, normal.x, normal.getYCoord());
    }

    @Override
    public boolean getCompressionBit() {
        if (isInfinity()) {
            return false;
        }
        CurvePoint normal = normalize();
        FieldElementBase affineY = normal.getYCoord();
        if (curve.field.getCharacteristic().equals(BigInteger.TWO)) {
            return !normal.x.isZero() && affineY.divide(normal.x).testBitZero();
        }
        return affineY.testBitZero();
    }
}
