/*
 * Implements point arithmetic on a binary-field curve where the field named y holds L rather than
 * the affine y, and zs[0] holds Z. add, twice and twicePlus each settle infinity and zero-X
 * operands first, then scale by the other operand's Z so no field inversion is needed, and return
 * a new point. getYCoord turns X, L and Z back into y, and negate and getCompressionBit read the
 * same three coordinates.
 */
package com.ixlevan;

/**
 * Point on a binary-field curve held as (X, L, Z) with a projective Z coordinate.
 */
public final class BinaryLDPoint extends AbstractF2mPoint
{
    public BinaryLDPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y)
    {
        super(curve, x, y);
    }

    public BinaryLDPoint(DomainParameters curve, FieldElementBase x, FieldElementBase y, FieldElementBase[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    public final CurvePoint add(CurvePoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        DomainParameters curve = this.curve;
        FieldElementBase aX = this.x;
        FieldElementBase bX = b.x;

        // negate returns a zero-X point unchanged, so such a point is its own negative and two of
        // them sum to infinity. A single zero-X operand is handled by swapping operands, so that
        // the bX-zero branch below runs inside b.
        if (aX.isZero())
        {
            if (bX.isZero())
            {
                // L + L = O
                return curve.getInfinity();
            }
            // let the other point handle it
            return b.add(this);
        }

        FieldElementBase aY = this.y;
        FieldElementBase aZ = this.zs[0];
        FieldElementBase bY = b.y;
        FieldElementBase bZ = b.getZ();

        // tU, tV, u and aX bring both operands over the shared factor aZ·bZ. A multiply is skipped
        // when a Z is one, since it would change nothing. In characteristic two, add also
        // subtracts, so u is zero only when the scaled L values match, and v is zero only when the
        // scaled X values match.
        FieldElementBase tU, tV;
        boolean aZIsOne = aZ.isOne();
        if (!aZIsOne)
        {
            tV = bX.multiply(aZ);
            tU = bY.multiply(aZ);
        }
        else
        {
            tV = bX;
            tU = bY;
        }

        boolean bZIsOne = bZ.isOne();
        FieldElementBase u;
        if (!bZIsOne)
        {
            aX = aX.multiply(bZ);
            u = aY.multiply(bZ);
        }
        else
        {
            u = aY;
        }

        u = u.add(tU);
        FieldElementBase v = aX.add(tV);

        // Equal X with equal L is the same point, so it is doubled. Equal X with different L means
        // b is the negative of this point.
        if (v.isZero())
        {
            if (u.isZero())
            {
                // P + P = 2P
                return twice();
            }

            // P + -P = O
            return curve.getInfinity();
        }

        FieldElementBase xN, yN, zN;
        // When b has zero X, this point is normalized and the sum is worked in affine form with
        // slope l, so the result's Z is one.
        if (bX.isZero())
        {
            CurvePoint p = normalize();
            FieldElementBase pX = p.x;
            FieldElementBase pY = p.getYCoord();
            FieldElementBase l = pY.add(bY).divide(pX);
            xN = FieldMath.squarePlus(l, l, pX);
            // A zero result X cannot be divided by below, so the point is built from X zero and
            // curve.coefficientB instead.
            if (xN.isZero())
            {
                return new BinaryLDPoint(curve, xN, curve.coefficientB);
            }
            yN = l.multiply(pX.add(xN)).add(xN).add(pY).divide(xN).add(xN);
            zN = curve.fromBigInteger(FieldConstants.ONE);
        }
        else
        {
            // General case: xN = u·aX·u·tV and zN = u·v²·bZ·aZ, where each bZ or aZ factor is left
            // out when that Z is one.
            FieldElementBase vSquared = v.square();
            FieldElementBase uX = u.multiply(aX);
            FieldElementBase uTV = u.multiply(tV);
            xN = uX.multiply(uTV);
            if (xN.isZero())
            {
                return new BinaryLDPoint(curve, xN, curve.coefficientB);
            }
            FieldElementBase uv2 = u.multiply(vSquared);
            if (!bZIsOne)
            {
                uv2 = uv2.multiply(bZ);
            }
            yN = uTV.add(vSquared).squarePlusProduct(uv2, aY.add(aZ));
            zN = !aZIsOne ? uv2.multiply(aZ) : uv2;
        }

        return new BinaryLDPoint(curve, xN, yN, new FieldElementBase[]{ zN });
    }

    @Override
    public final CurvePoint detach()
    {
        checkNormalized();
        FieldElementBase x = this.x;
        checkNormalized();
        return new BinaryLDPoint(null, x, getYCoord());
    }

    /**
     * Keeps X and Z and adds Z to L, which adds one to L/Z. A zero-X point is returned as its own
     * negative, as in add.
     */
    @Override
    public final CurvePoint negate()
    {
        if (isInfinity())
        {
            return this;
        }
        FieldElementBase X1 = this.x;
        if (X1.isZero())
        {
            return this;
        }
        FieldElementBase Y1 = this.y, Z1 = this.zs[0];

        return new BinaryLDPoint(curve, X1, Y1.add(Z1), new FieldElementBase[]{ Z1 });
    }

    @Override
    public final CurvePoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        DomainParameters curve = this.curve;
        FieldElementBase X1 = this.x;
        // A zero-X point doubles to infinity, which matches add's rule for two zero-X operands.
        if (X1.isZero())
        {
            return curve.getInfinity();
        }
        FieldElementBase Y1 = this.y, Z1 = this.zs[0];
        boolean Z1IsOne = Z1.isOne();
        // T1 = Z², T2 = L² + L·Z, T3 = T2² becomes the new X, T4 = T2·Z² becomes the new Z, and T6
        // = Z⁴. When Z is one, T1 and T6 reuse Z1 and T2 drops its Z factor, because every power
        // of one is one.
        FieldElementBase T1 = Z1IsOne ? Z1 : Z1.square();
        FieldElementBase T2 = Z1IsOne ? Y1.square().add(Y1) : Y1.add(Z1).multiply(Y1);

        // A zero T2 makes the doubled X (T3) zero, so the point is built from coefficientB instead.
        if (T2.isZero())
        {
            return new BinaryLDPoint(curve, T2, curve.coefficientB);
        }

        FieldElementBase T3 = T2.square();
        FieldElementBase T4 = Z1IsOne ? T2 : T2.multiply(T1);

        FieldElementBase T5 = Y1.add(X1).square();
        FieldElementBase T6 = !Z1IsOne ? T1.square() : Z1;
        FieldElementBase Y3 = T5.add(T2).add(T1).multiply(T5).add(T6).add(T3).add(T4);

        return new BinaryLDPoint(curve, T3, Y3, new FieldElementBase[]{ T4 });
    }

    /**
     * Computes twice this point plus {@code b}.
     */
    @Override
    public final CurvePoint twicePlus(CurvePoint b) {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        DomainParameters curve = this.curve;
        FieldElementBase X1 = this.x;
        // Doubling a zero-X point gives infinity, so twice this point plus b is just b.
        if (X1.isZero())
        {
            return b;
        }

        FieldElementBase x2 = b.x;
        FieldElementBase Z2 = b.getZ();
        // The combined formula needs b to have Z equal to one and a nonzero X; otherwise it falls
        // back to twice() followed by add.
        if (x2.isZero() || !Z2.isOne())
        {
            return twice().add(b);
        }

        FieldElementBase Y1 = this.y, Z1 = this.zs[0];
        FieldElementBase y2 = b.y;
        FieldElementBase T1 = X1.square();
        FieldElementBase T2 = Y1.square();
        FieldElementBase T3 = Z1.square();
        FieldElementBase T4 = T2.add(Y1.multiply(Z1));
        FieldElementBase T7 = y2.addOne();
        FieldElementBase T5 = T7.multiply(T3).add(T2).multiplyPlusProduct(T4, T1, T3);
        FieldElementBase x2Z1Sq = x2.multiply(T3);
        FieldElementBase T6 = x2Z1Sq.add(T4).square();

        // These cases mirror add's equal-X cases: a zero T6 together with a zero T5 gives b
        // doubled, and a zero T6 with a nonzero T5 gives infinity.
        if (T6.isZero())
        {
            if (T5.isZero())
            {
                return b.twice();
            }

            return curve.getInfinity();
        }

        if (T5.isZero())
        {
            return new BinaryLDPoint(curve, T5, curve.coefficientB);
        }

        FieldElementBase X3 = T5.square().multiply(x2Z1Sq);
        FieldElementBase Z3 = T5.multiply(T6).multiply(T3);
        FieldElementBase Y3 = T5.add(T6).square().multiplyPlusProduct(T4, T7, Z3);

        return new BinaryLDPoint(curve, X3, Y3, new FieldElementBase[]{ Z3 });
    }

    @Override
    public final FieldElementBase getYCoord() {
        FieldElementBase X = this.x, Y = this.y;

        // Infinity and zero-X points hold no L to convert, so the stored field is returned as is.
        if (isInfinity() || X.isZero())
        {
            return Y;
        }

        /*
         * y = (L + X) * X / Z
         */
        FieldElementBase L = Y.add(X).multiply(X);
        FieldElementBase Z = zs[0];
        // Dividing by a Z of one would return L unchanged, so that division is skipped.
        if (!Z.isOne())
        {
            L = L.divide(Z);
        }
        return L;
    }

    /**
     * Returns false for zero X. Otherwise it returns true exactly when testBitZero differs between
     * L and X.
     */
    @Override
    public final boolean getCompressionBit() {
        FieldElementBase X = this.x;
        if (X.isZero())
        {
            return false;
        }

        FieldElementBase L = this.y;
        return L.testBitZero() != X.testBitZero();
    }
}
