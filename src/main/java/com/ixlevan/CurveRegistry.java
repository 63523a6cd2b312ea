package com.ixlevan;

/**
 * Shared default curve; null until some code assigns it.
 */
public abstract class CurveRegistry {
    public static CurveParameters defaultCurve;

    /** The tree digest of this name (the copied PublicKeyConverter looks it up here), from the served library. */
    public static org.bouncycastle.crypto.Digest lookupCurve(String name) {
        return org.bouncycastle.jcajce.provider.util.DigestFactory.getDigest(name);
    }
}
