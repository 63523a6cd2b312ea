package com.ixlevan;

/** Stand-in for the Bouncy Castle size helper the copied FixedSizeValue (com/ixlevan) checks its value with: the bytes that bitCount bits take. */
public abstract class FieldSizes {
    public static int byteLength(int bitCount) {
        return (bitCount + 7) / 8;
    }
}
