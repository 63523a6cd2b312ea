package com.ixlevan;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The form the controller keeps the user's display text in: Base64 of its UTF-8 bytes.
 */
public final class TextFormatter {
    public static StringBuilder encode(StringBuilder text) {
        return new StringBuilder(Base64.encodeToString(text.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    public CharSequence decode(StringBuilder encoded) {
        return new String(Base64.decode(encoded.toString(), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
