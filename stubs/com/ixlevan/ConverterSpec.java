package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle parameter set of the keys that the copied ConverterFactory (com/ixlevan)
 * reads; no file holds one (see ConverterRegistry).
 */
public abstract class ConverterSpec {
}
