package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle parameter-set type that the copied AbstractParamsHolder (com/ixlevan) holds; the copies only pass it along.
 */
public class ParamsSpec {
}
