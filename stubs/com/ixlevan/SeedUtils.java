package com.ixlevan;

import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for Bouncy Castle's hex decoder as the copied named-curve code (com/ixlevan) calls it
 * (hands on to the served Hex). Text that isn't hex, such as the string table's token for a hidden
 * constant, gives null: the value is unknown.
 */
public abstract class SeedUtils {
    public static byte[] decode(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
            return null;
        }
        return Hex.decodeStrict(hex);
    }
}
