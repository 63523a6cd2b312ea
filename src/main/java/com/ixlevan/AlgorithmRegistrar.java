/*
 * Registers a key identifier in the shared KeyRegistry, paired with a new DefaultAlgorithmFactory.
 */
package com.ixlevan;

public abstract class AlgorithmRegistrar {
    public static void registerAlgorithm(KeyIdentifier keyId) {
        DefaultAlgorithmFactory supplier = new DefaultAlgorithmFactory();

        KeyRegistry.register(keyId, supplier);
    }
}
