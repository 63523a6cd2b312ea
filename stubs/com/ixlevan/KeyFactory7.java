package com.ixlevan;

/** Stand-in for a holder of the copied ProviderRegistry's table (com/ixlevan) whose curve is in no file; see UnlistedCurveHolder. */
public final class KeyFactory7 extends UnlistedCurveHolder {
}
