package com.ixlevan;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.field.PolynomialExtensionField;

/**
 * Stand-in for Bouncy Castle's curve over GF(2^m) (reduction polynomial x^m + x^k3 + x^k2 + x^k1 + 1,
 * or a trinomial where k2 = k3 = 0), as the copied named-curve holders (com/ixlevan: Sect283Params,
 * Sect131CurveSpec, CurveSpecFactory) make it. Constants the copies hide behind the string table come
 * here as null (see CurveUtils.fromHex); the curve is then the one of the served library's curve tables
 * with the same field, and the same a, b, order and cofactor where those are given. None or several such
 * curves is an error, not a guess, unless a and b are both given: that curve is then made as it is.
 */
public final class BinaryCurveParams extends ServedCurve {
    public BinaryCurveParams(int m, int k1, int k2, int k3, BigInteger a, BigInteger b, BigInteger order, BigInteger cofactor) {
        this(m, k1, k2, k3, a, b, order, cofactor, a == null || b == null || order == null
                ? findByStructure(m, k1, k2, k3, a, b, order, cofactor) : null);
    }

    private BinaryCurveParams(int m, int k1, int k2, int k3, BigInteger a, BigInteger b, BigInteger order,
                              BigInteger cofactor, X9ECParameters known) {
        super(known != null ? known.getCurve() : new ECCurve.F2m(m, k1, k2, k3, a, b, order, cofactor), known);
    }

    public static X9ECParameters findByStructure(int m, int k1, int k2, int k3, BigInteger a, BigInteger b,
                                                 BigInteger order, BigInteger cofactor) {
        int[] exponents = k2 == 0 ? new int[] {0, k1, m} : new int[] {0, k1, k2, k3, m};
        List<X9ECParameters> found = new ArrayList<>();
        for (Enumeration<?> names = ECNamedCurveTable.getNames(); names.hasMoreElements(); ) {
            X9ECParameters candidate = ECNamedCurveTable.getByName((String) names.nextElement());
            ECCurve curve = candidate.getCurve();
            if (ECAlgorithms.isF2mCurve(curve)
                    && java.util.Arrays.equals(exponents,
                            ((PolynomialExtensionField) curve.getField()).getMinimalPolynomial().getExponentsPresent())
                    && (a == null || a.equals(curve.getA().toBigInteger()))
                    && (b == null || b.equals(curve.getB().toBigInteger()))
                    && (order == null || order.equals(candidate.getN()))
                    && (cofactor == null || cofactor.equals(candidate.getH()))
                    && found.stream().noneMatch(other -> other.getCurve().equals(curve))) {
                found.add(candidate);
            }
        }
        if (found.isEmpty() && a != null && b != null) {
            return null; // a curve the tables don't hold, its coefficients given (EcCurveConverter)
        }
        if (found.size() != 1) {
            throw new IllegalArgumentException(found.size() + " served curves have this structure");
        }
        return found.get(0);
    }
}
