package com.ixlevan;

/** Stand-in for the message builder of protobuf-lite's index errors, as the copied ObjectArrayList (com/ixlevan) calls it. */
public abstract class TextUtil {
    public static StringBuilder startMessage(String before, int index, String after) {
        return new StringBuilder(before).append(index).append(after);
    }
}
