package com.ixlevan;

/**
 * The display text in its encoded form, with the codec that reads it back.
 */
public final class TextHolder {
    public final StringBuilder buffer;
    public final TextFormatter codec = new TextFormatter();

    public TextHolder(StringBuilder buffer) {
        this.buffer = buffer;
    }
}
