package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle factory object that the copied AlgorithmRegistrar (com/ixlevan)
 * registers for each algorithm identifier; the copies only construct and register it.
 */
public final class DefaultAlgorithmFactory {
}
