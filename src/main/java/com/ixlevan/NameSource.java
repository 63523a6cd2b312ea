package com.ixlevan;

/**
 * Something named by a name part.
 */
public class NameSource {
    public final NamePart namePart;

    public NameSource(NamePart namePart) {
        this.namePart = namePart;
    }
}
