package com.ixlevan;

/**
 * Shared default curve; null until some code assigns it.
 */
public abstract class CurveRegistry {
    public static CurveParameters defaultCurve;
}
