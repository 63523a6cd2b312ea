package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle parameter-set type that the copied SpecBase (com/ixlevan) holds; the copies only pass it along.
 */
public class SpecParams {
}
