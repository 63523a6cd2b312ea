package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's curve over GF(2^m) (ECCurve.AbstractF2m), the base of the copied Sect131Curve
 * and Sect163Curve (com/ixlevan): reduction polynomial x^m + x^k3 + x^k2 + x^k1 + 1, or x^m + x^k1 + 1
 * where k2 and k3 are 0.
 */
public abstract class AbstractF2mCurve extends DomainParameters {
    public AbstractF2mCurve(int m, int k1, int k2, int k3) {
        super(new BinaryField(k2 == 0 ? new int[] {0, k1, m} : new int[] {0, k1, k2, k3, m}));
    }

    public abstract boolean isKoblitz();
}
