package com.ixlevan;

/**
 * Stand-in for protobuf-lite's UTF-8 processor base (package-private in the served library), which the
 * copied Utf8Validator (com/ixlevan) extends: indexOfInvalidUtf8 returns 0 for well-formed input, -1 for
 * malformed input, or the state of a sequence cut off at the end.
 */
public abstract class Utf8Decoder {
    public abstract int indexOfInvalidUtf8(int start, int end, byte[] bytes);
}
