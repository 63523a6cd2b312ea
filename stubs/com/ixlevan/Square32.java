package com.ixlevan;

/** Stand-in for the Bouncy Castle multiply-accumulate step of the copied FieldArithmetic (com/ixlevan): a * b + c + d, on unsigned 32-bit words held in longs. */
public abstract class Square32 {
    public static long mul33Add(long a, long b, long c, long d) {
        return a * b + c + d;
    }
}
