package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle key parameter type that the copied KeyedParameters (com/ixlevan) holds; the copies only pass it along.
 */
public class KeyMaterial {
}
