package com.ixlevan;

import java.util.Hashtable;

/**
 * Stand-in for the Bouncy Castle registry that the copied AlgorithmRegistrar (com/ixlevan) registers an
 * algorithm factory in, by algorithm identifier.
 */
public abstract class KeyRegistry {
    public static final Hashtable factories = new Hashtable();

    public static void register(KeyIdentifier id, DefaultAlgorithmFactory factory) {
        factories.put(id, factory);
    }
}
