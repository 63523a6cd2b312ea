package com.ixlevan;

import java.util.Base64;

/**
 * Bytes as the protocol writes them: Base64 (URL-safe, unpadded) in requests and responses, hex in
 * device attributes. Null stays null.
 */
public final class ByteEncoder {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static byte[] decode(String text) {
        return text == null ? null : Base64.getUrlDecoder().decode(text);
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
