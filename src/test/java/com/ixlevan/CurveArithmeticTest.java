/*
 * Compares the project's elliptic-curve classes with Bouncy Castle. Points on a 163-bit binary
 * curve, and on a 233-bit one with a = 0 built in the test, go through addition, doubling,
 * twicePlus and negation from the same start points as Bouncy Castle's, and the results are
 * compared in affine coordinates. Prime field elements of a 224-bit and a 128-bit field are
 * checked operation by operation on seeded random values. Values set as system properties named
 * strings.N come from Bouncy Castle's curves and are set first: the moduli in the static block,
 * and b and the order in the binary test before its curve is made.
 */
package com.ixlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.custom.sec.SecP128R1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP128R1FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecP224K1Curve;
import org.bouncycastle.math.ec.custom.sec.SecP224K1FieldElement;
import org.bouncycastle.math.ec.custom.sec.SecT233FieldElement;
import org.bouncycastle.math.field.PolynomialExtensionField;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class CurveArithmeticTest {
    static {
        // The copied elements' moduli are hidden behind the string table; the test gives those of the
        // served fields with the copies' shape (seven words reduced by 2^32 + 6803; four words).
        System.setProperty("strings.21374", hex(SecP224K1Curve.q));
        System.setProperty("strings.6883", hex(SecP128R1Curve.q));
    }

    private static String hex(BigInteger value) {
        // asUnsignedByteArray drops the sign byte that toByteArray adds, so 255 becomes ff, not
        // 00ff.
        return Hex.toHexString(BigIntegers.asUnsignedByteArray(value));
    }

    /** A served curve over GF(2^m) with these reduction exponents and a; the first, where several fit. */
    private static X9ECParameters servedCurve(int[] exponents, BigInteger a) {
        List<X9ECParameters> found = new ArrayList<>();
        // Every named curve is tried; getExponentsPresent lists exponents in ascending order, and
        // the expected arrays follow that order.
        for (Enumeration<?> names = ECNamedCurveTable.getNames(); names.hasMoreElements(); ) {
            X9ECParameters candidate = ECNamedCurveTable.getByName((String) names.nextElement());
            if (ECAlgorithms.isF2mCurve(candidate.getCurve()) && a.equals(candidate.getCurve().getA().toBigInteger())
                    && java.util.Arrays.equals(exponents, ((PolynomialExtensionField) candidate.getCurve().getField())
                            .getMinimalPolynomial().getExponentsPresent())) {
                found.add(candidate);
            }
        }
        // get(0) throws if no named curve fits.
        return found.get(0);
    }

    private static void assertSamePoint(ECPoint expected, CurvePoint actual) {
        // Both sides are normalized because equal points can have different projective
        // coordinates.
        CurvePoint normal = actual.normalize();
        assertEquals(expected.normalize().getAffineXCoord().toBigInteger(), normal.x.toBigInteger());
        assertEquals(expected.normalize().getAffineYCoord().toBigInteger(), normal.getYCoord().toBigInteger());
    }

    /** P + Q, 2P, 2P + Q, -P and a non-affine sum, each against the served library's. */
    private static void assertArithmeticAsServed(CurvePoint p, ECPoint servedP, BigInteger k) {
        // Q = kP is computed by Bouncy Castle and brought over by its affine coordinates, so both
        // sides start from the same P and Q.
        ECPoint servedQ = servedP.multiply(k).normalize();
        CurvePoint q = p.curve.createPoint(servedQ.getAffineXCoord().toBigInteger(), servedQ.getAffineYCoord().toBigInteger());
        assertSamePoint(servedP.add(servedQ), p.add(q));
        assertSamePoint(servedP.twice(), p.twice());
        assertSamePoint(servedP.twicePlus(servedQ), p.twicePlus(q));
        assertSamePoint(servedP.negate(), p.negate());
        // Doubling first gives points that are not affine, so addition is also checked on
        // projective inputs.
        assertSamePoint(servedP.twice().add(servedQ.twice()), p.twice().add(q.twice()));
        assertTrue(p.add(p.negate()).isInfinity());
        // A compressed encoding begins with 03 when the compression bit is set and with 02
        // otherwise.
        assertEquals(servedQ.getEncoded(true)[0] == 3, q.getCompressionBit());
    }

    @Test
    public void theCopiedBinaryCurvePointsComputeAsTheServedLibrary() {
        // Sect163Curve hides b and the order; the test gives those of a served curve with its field, a and cofactor.
        X9ECParameters served = servedCurve(new int[] {0, 3, 6, 7, 163}, BigInteger.ONE);
        // The exponents {0, 3, 6, 7, 163} stand for x^163 + x^7 + x^6 + x^3 + 1, taken with a = 1.
        System.setProperty("strings.8383", hex(served.getCurve().getB().toBigInteger()));
        System.setProperty("strings.8384", hex(served.getN()));
        // The curve is made after both properties are set.
        Sect163Curve curve = new Sect163Curve();
        ECPoint g = served.getG();
        CurvePoint p = curve.createPoint(g.getAffineXCoord().toBigInteger(), g.getAffineYCoord().toBigInteger());
        assertTrue(p instanceof BinaryFieldPoint);
        assertArithmeticAsServed(p, g, new BigInteger("5a5a5a5a5a5a5a5a5a5a5a5a5a5a5a", 16));

        // BinaryLDPoint is the point of a binary curve with a = 0, which no copy makes: a curve of it over
        // the served field of such a curve.
        X9ECParameters koblitz = servedCurve(new int[] {0, 74, 233}, BigInteger.ZERO);
        // The arguments 233 and 74 are the nonzero exponents of the trinomial matched above. The
        // instance initializer runs after the superclass constructor and already uses the
        // fromBigInteger override.
        AbstractF2mCurve k233 = new AbstractF2mCurve(233, 74, 0, 0) {
            {
                coefficientA = fromBigInteger(BigInteger.ZERO);
                coefficientB = fromBigInteger(koblitz.getCurve().getB().toBigInteger());
                // Coordinate system 6 is the only one supportsCoordinateSystem accepts below.
                coordinateSystem = 6;
            }

            @Override
            public FieldElementBase fromBigInteger(BigInteger value) {
                // Elements wrap Bouncy Castle's own field element, so only the point formulas here
                // are the project's.
                return new ServedElement(new SecT233FieldElement(value));
            }

            @Override
            public CurvePoint createPoint(FieldElementBase x, FieldElementBase y) {
                return new BinaryLDPoint(this, x, y);
            }

            @Override
            public CurvePoint createPointWithZs(FieldElementBase x, FieldElementBase y, FieldElementBase[] zs) {
                return new BinaryLDPoint(this, x, y, zs);
            }

            @Override
            public CurvePoint getInfinity() {
                // Infinity is a point with null coordinates.
                return new BinaryLDPoint(this, null, null);
            }

            @Override
            public int getFieldSize() {
                return 233;
            }

            @Override
            public DomainParameters cloneCurve() {
                return this;
            }

            @Override
            public boolean supportsCoordinateSystem(int coordinateSystem) {
                return coordinateSystem == 6;
            }

            @Override
            public boolean isKoblitz() {
                return true;
            }
        };
        ECPoint kg = koblitz.getG();
        assertArithmeticAsServed(k233.createPoint(kg.getAffineXCoord().toBigInteger(), kg.getAffineYCoord().toBigInteger()),
                kg, new BigInteger("3c3c3c3c3c3c3c3c3c3c3c3c3c", 16));
    }

    @Test
    public void theCopiedPrimeFieldElementsComputeAsTheServedLibrary() {
        // A fixed seed gives the same twenty pairs on every run.
        Random random = new Random(7);
        for (int i = 0; i < 20; i++) {
            // the first a is p - 1, whose successor wraps to 0
            BigInteger a = i == 0 ? SecP224K1Curve.q.subtract(BigInteger.ONE) : new BigInteger(224, random).mod(SecP224K1Curve.q);
            BigInteger b = new BigInteger(224, random).mod(SecP224K1Curve.q);
            assertSameArithmetic(new SecP224K1FieldElement(a), new SecP224K1FieldElement(b),
                    new Field224Element(a), new Field224Element(b));
            a = i == 0 ? SecP128R1Curve.q.subtract(BigInteger.ONE) : new BigInteger(128, random).mod(SecP128R1Curve.q);
            b = new BigInteger(128, random).mod(SecP128R1Curve.q);
            assertSameArithmetic(new SecP128R1FieldElement(a), new SecP128R1FieldElement(b),
                    new P256FieldElement(Nat.fromBigInteger(128, a)), new P256FieldElement(Nat.fromBigInteger(128, b)));
        }
    }

    private static void assertSameArithmetic(ECFieldElement a, ECFieldElement b, FieldElementBase copyA, FieldElementBase copyB) {
        assertEquals(a.add(b).toBigInteger(), copyA.add(copyB).toBigInteger());
        assertEquals(a.subtract(b).toBigInteger(), copyA.subtract(copyB).toBigInteger());
        assertEquals(a.multiply(b).toBigInteger(), copyA.multiply(copyB).toBigInteger());
        assertEquals(a.divide(b).toBigInteger(), copyA.divide(copyB).toBigInteger());
        assertEquals(a.square().toBigInteger(), copyA.square().toBigInteger());
        assertEquals(a.negate().toBigInteger(), copyA.negate().toBigInteger());
        assertEquals(a.invert().toBigInteger(), copyA.invert().toBigInteger());
        assertEquals(a.addOne().toBigInteger(), copyA.addOne().toBigInteger());
        // A square has two roots and each side may return either, r or p - r, so both roots are
        // squared again and each gives back a squared.
        assertEquals(a.square().sqrt().square().toBigInteger(), copyA.square().sqrt().square().toBigInteger());
        // testBitZero gives the parity of the value.
        assertEquals(a.testBitZero(), copyA.testBitZero());
    }
}
