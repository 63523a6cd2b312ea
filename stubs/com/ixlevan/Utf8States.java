package com.ixlevan;

/**
 * Stand-in for protobuf-lite's incomplete-UTF-8 states (package-private in the served library), used by
 * the copied Utf8Validator (com/ixlevan) for a sequence cut off at the end: the bytes read so far packed
 * into an int, lead byte lowest, or -1 when they already can't begin a valid sequence.
 */
public abstract class Utf8States {
    public static int stateAfterOneByte(int lead, byte second) {
        return lead > -12 || second > -65 ? -1 : lead ^ (second << 8);
    }

    public static int stateAfterTwoBytes(int lead, byte second, byte third) {
        return lead > -12 || second > -65 || third > -65 ? -1 : lead ^ (second << 8) ^ (third << 16);
    }
}
