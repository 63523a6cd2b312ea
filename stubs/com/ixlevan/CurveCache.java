package com.ixlevan;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for Bouncy Castle's table of its own prime-curve implementations, as the copied EcCurveConverter
 * (com/ixlevan) looks a curve up in it: each copied prime curve (FixedWidthCurve, BinaryFieldCurve) under
 * itself, where it can be made (its hidden constants given).
 */
public abstract class CurveCache {
    public static final Map cache = new HashMap();

    static {
        for (Supplier<DomainParameters> curve : java.util.List.<Supplier<DomainParameters>>of(FixedWidthCurve::new, BinaryFieldCurve::new)) {
            try {
                DomainParameters made = curve.get();
                cache.put(made, made);
            } catch (RuntimeException | LinkageError hidden) {
                // its constants are hidden and not given: no such curve here
            }
        }
    }
}
