package com.ixlevan;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Bouncy Castle table of parameter sets by algorithm identifier that the copied OperatorFactory
 * (com/ixlevan) looks a key's parameter set up in. Its entries are in no file (the identifiers are hidden
 * behind the string table), so it holds none: a lookup gives null, which the copy passes on.
 */
public abstract class ParameterRegistry {
    public static final Map byAlgorithm = Collections.emptyMap();
}
