/*
 * Implements point arithmetic on a binary-field curve in projective lambda form (x, L, Z). The y
 * field stores L and zs[0] stores Z. Addition and doubling multiply by the Z values instead of
 * dividing, so results stay projective until getYCoord or normalize converts them. The point whose
 * x is zero gets separate handling in each operation: it is its own negative and doubles to
 * infinity, and any result with x zero is rebuilt as (0, sqrt(b)). twicePlus uses a combined
 * formula only when the other point is affine, and otherwise falls back to twice followed by add.
 */
package com.ixlevan;

public final class BinaryFieldPoint extends AbstractF2mPoint {
    public BinaryFieldPoint(DomainParameters domainParameters, FieldElementBase fieldElementBase, FieldElementBase fieldElementBase2) {
        super(domainParameters, fieldElementBase, fieldElementBase2);
    }

    public BinaryFieldPoint(DomainParameters domainParameters, FieldElementBase fieldElementBase, FieldElementBase fieldElementBase2, FieldElementBase[] fieldElementBaseArr) {
        super(domainParameters, fieldElementBase, fieldElementBase2, fieldElementBaseArr);
    }

    // Projective addition; y holds the lambda coordinate.
    @Override
    public final CurvePoint add(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        DomainParameters domainParameters = this.curve;
        FieldElementBase x1 = this.x;
        FieldElementBase x2 = other.x;
        // A point with x zero is (0, sqrt(b)), so two of them sum to infinity. Otherwise the
        // operands are swapped so that the x2-zero branch below handles the special point.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return domainParameters.getInfinity();
            }
            return other.add(this);
        }
        FieldElementBase l1 = this.y;
        FieldElementBase z1 = this.zs[0];
        FieldElementBase l2 = other.y;
        FieldElementBase z2 = other.getZ();
        boolean z1IsOne = z1.isOne();
        FieldElementBase u2;
        FieldElementBase s2;
        // This point's x and L are scaled by Z2 and the other's by Z1, so both pairs carry the
        // same factor and can be compared without any inversion.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = l2.multiply(z1);
        } else {
            u2 = x2;
            s2 = l2;
        }
        boolean z2IsOne = z2.isOne();
        FieldElementBase s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = l1.multiply(z2);
        } else {
            s1 = l1;
        }
        FieldElementBase sumS = s1.add(s2);
        FieldElementBase sumU = x1.add(u2);
        // Equal scaled x values mean the points are equal or negatives of each other. Matching L
        // values send the pair to twice; otherwise they cancel to infinity.
        if (sumU.isZero()) {
            if (sumS.isZero()) {
                return twice();
            }
            return domainParameters.getInfinity();
        }
        FieldElementBase x3;
        FieldElementBase l3;
        FieldElementBase z3;
        // When the other point is (0, sqrt(b)), this point is normalized and affine formulas are
        // used. Here l2 holds that point's plain y, because getYCoord returns the stored field
        // unchanged when x is zero. The result gets Z set to one.
        if (x2.isZero()) {
            CurvePoint normalized = normalize();
            FieldElementBase normalizedX = normalized.x;
            FieldElementBase normalizedY = normalized.getYCoord();
            FieldElementBase lambda = normalizedY.add(l2).divide(normalizedX);
            x3 = FieldMath.squarePlus(lambda, lambda, normalizedX).add(domainParameters.coefficientA);
            // A result with x zero can only be (0, sqrt(b)), so it is rebuilt with that y instead
            // of a lambda value, which would need a division by x.
            if (x3.isZero()) {
                return new BinaryFieldPoint(domainParameters, x3, domainParameters.coefficientB.sqrt());
            }
            l3 = lambda.multiply(normalizedX.add(x3)).add(x3).add(normalizedY).divide(x3).add(x3);
            z3 = domainParameters.fromBigInteger(FieldConstants.ONE);
        } else {
            FieldElementBase sumUSquared = sumU.square();
            FieldElementBase au1 = sumS.multiply(x1);
            FieldElementBase au2 = sumS.multiply(u2);
            x3 = au1.multiply(au2);
            if (x3.isZero()) {
                return new BinaryFieldPoint(domainParameters, x3, domainParameters.coefficientB.sqrt());
            }
            FieldElementBase abz2 = sumS.multiply(sumUSquared);
            if (!z2IsOne) {
                abz2 = abz2.multiply(z2);
            }
            l3 = au2.add(sumUSquared).squarePlusProduct(abz2, l1.add(z1));
            z3 = !z1IsOne ? abz2.multiply(z1) : abz2;
        }
        return new BinaryFieldPoint(domainParameters, x3, l3, new FieldElementBase[]{z3});
    }

    @Override
    public final CurvePoint detach() {
        // Returns a copy with no curve attached, carrying the x field and the y recovered by
        // getYCoord. Its second field therefore holds y rather than lambda.
        checkNormalized();
        FieldElementBase affineX = this.x;
        checkNormalized();
        return new BinaryFieldPoint(null, affineX, getYCoord());
    }

    @Override
    public final CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        FieldElementBase fieldElementBase = this.x;
        if (fieldElementBase.isZero()) {
            return this;
        }
        // Negation keeps x and Z and adds Z to L. In affine terms -(x, y) is (x, x + y), which
        // raises lambda = x + y/x by exactly one, and one scaled by Z is Z.
        FieldElementBase lambda = this.y;
        FieldElementBase z = this.zs[0];
        return new BinaryFieldPoint(this.curve, fieldElementBase, lambda.add(z), new FieldElementBase[]{z});
    }

    @Override
    public final CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        DomainParameters domainParameters = this.curve;
        FieldElementBase x1 = this.x;
        // Doubling the point with x zero gives infinity, since it equals its own negative.
        if (x1.isZero()) {
            return domainParameters.getInfinity();
        }
        FieldElementBase l1 = this.y;
        FieldElementBase z1 = this.zs[0];
        boolean z1IsOne = z1.isOne();
        FieldElementBase l1z1;
        if (z1IsOne) {
            l1z1 = l1;
        } else {
            l1z1 = l1.multiply(z1);
        }
        FieldElementBase z1Squared;
        if (z1IsOne) {
            z1Squared = z1;
        } else {
            z1Squared = z1.square();
        }
        FieldElementBase coefficientA = domainParameters.coefficientA;
        // T is built from L, L*Z and a*Z^2, with a left unscaled when Z is one. A zero T gives x3
        // zero, so the point (0, sqrt(b)) is returned.
        FieldElementBase t = FieldMath.squarePlus(l1, l1z1, !z1IsOne ? coefficientA.multiply(z1Squared) : coefficientA);
        if (t.isZero()) {
            return new BinaryFieldPoint(domainParameters, t, domainParameters.coefficientB.sqrt());
        }
        FieldElementBase x3 = t.square();
        FieldElementBase z3;
        if (z1IsOne) {
            z3 = t;
        } else {
            z3 = t.multiply(z1Squared);
        }
        FieldElementBase l3 = (!z1IsOne ? x1.multiply(z1) : x1).squarePlusProduct(t, l1z1).add(x3).add(z3);
        return new BinaryFieldPoint(domainParameters, x3, l3, new FieldElementBase[]{z3});
    }

    // Computes 2 * this + other in one step when other is affine.
    @Override
    public final CurvePoint twicePlus(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return twice();
        }
        DomainParameters domainParameters = this.curve;
        FieldElementBase x1 = this.x;
        if (x1.isZero()) {
            return other;
        }
        FieldElementBase x2 = other.x;
        FieldElementBase z2 = other.getZ();
        // The combined formula needs other to have Z equal to one and a nonzero x. Every other
        // case reaches twice().add(other) at the end.
        if (!x2.isZero() && z2.isOne()) {
            FieldElementBase l1 = this.y;
            FieldElementBase z1 = this.zs[0];
            FieldElementBase l2 = other.y;
            FieldElementBase x1Squared = x1.square();
            FieldElementBase l1Squared = l1.square();
            FieldElementBase z1Squared = z1.square();
            FieldElementBase l1z1 = l1.multiply(z1);
            FieldElementBase t = domainParameters.coefficientA.multiply(z1Squared).add(l1Squared).add(l1z1);
            FieldElementBase l2PlusOne = l2.addOne();
            FieldElementBase aTerm = domainParameters.coefficientA.add(l2PlusOne).multiply(z1Squared).add(l1Squared).multiplyPlusProduct(t, x1Squared, z1Squared);
            FieldElementBase x2z1Squared = x2.multiply(z1Squared);
            FieldElementBase bTerm = x2z1Squared.add(t).square();
            // A zero bTerm leads to other.twice() when aTerm is also zero and to infinity
            // otherwise, following the equal and opposite cases in add. A zero aTerm alone makes
            // x3 zero, so the point (0, sqrt(b)) is returned.
            if (bTerm.isZero()) {
                if (aTerm.isZero()) {
                    return other.twice();
                }
                return domainParameters.getInfinity();
            }
            if (aTerm.isZero()) {
                return new BinaryFieldPoint(domainParameters, aTerm, domainParameters.coefficientB.sqrt());
            }
            FieldElementBase x3 = aTerm.square().multiply(x2z1Squared);
            FieldElementBase z3 = aTerm.multiply(bTerm).multiply(z1Squared);
            FieldElementBase l3 = aTerm.add(bTerm).square().multiplyPlusProduct(t, l2PlusOne, z3);
            return new BinaryFieldPoint(domainParameters, x3, l3, new FieldElementBase[]{z3});
        }
        return twice().add(other);
    }

    // Recovers y from the lambda coordinate: y = (L + X) * X, scaled by Z.
    @Override
    public final FieldElementBase getYCoord() {
        FieldElementBase xCoord = this.x;
        FieldElementBase lambda = this.y;
        // For infinity or the x-zero point the y field already holds the plain value. Otherwise,
        // with Z one and L = x + y/x, (L + x) * x gives back y.
        if (!isInfinity() && !xCoord.isZero()) {
            FieldElementBase yCoord = lambda.add(xCoord).multiply(xCoord);
            FieldElementBase z = this.zs[0];
            return !z.isOne() ? yCoord.divide(z) : yCoord;
        }
        return lambda;
    }

    @Override
    public final boolean getCompressionBit() {
        // Returns true when the lowest bits of the stored L and x differ, and false for the x-zero
        // point. Both fields are read as stored, without normalizing first.
        FieldElementBase fieldElementBase = this.x;
        boolean z = false;
        if (fieldElementBase.isZero()) {
            return false;
        }
        if (!(this.y.testBitZero() == fieldElementBase.testBitZero())) {
            z = true;
        }
        return z;
    }
}
