package com.ixlevan;

/** Stand-in for a Bouncy Castle table holding the curve identifier that the copied ProviderRegistry (com/ixlevan) registers a curve under; its value is in no file (see KeyIdentifier.named). */
public abstract class AlgorithmA {
    public static final KeyIdentifier kind = KeyIdentifier.named("AlgorithmA.kind");
}
