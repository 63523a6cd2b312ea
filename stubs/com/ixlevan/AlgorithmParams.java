package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle parameter-spec interface that the copied ParameterSpecHolder (com/ixlevan) extends; it declares no members.
 */
public interface AlgorithmParams {
}
