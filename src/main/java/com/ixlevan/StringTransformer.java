package com.ixlevan;

/**
 * The string generator's transformer, keyed by its seed. The app's hidden strings are not
 * rebuilt: this hands a string through as it is.
 */
public final class StringTransformer {
    public final int key;

    public StringTransformer(int key) {
        this.key = key;
    }

    public CharSequence transform(String text) {
        return text;
    }
}
