package com.ixlevan;

/**
 * Stand-in for a Bouncy Castle key base holding its algorithm identifier, as the copied KeyData (com/ixlevan) extends it.
 */
public abstract class KeyBase {
    public final AlgorithmId algorithm;

    public KeyBase(AlgorithmId algorithm) {
        this.algorithm = algorithm;
    }
}
