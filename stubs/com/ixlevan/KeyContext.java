package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle parameter-set type that the copied RawKeyParameters (com/ixlevan) is made with; the copies only pass it along.
 */
public class KeyContext {
}
