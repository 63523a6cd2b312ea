package com.ixlevan;

/**
 * A name and its kind (1 for a part that joins with another).
 */
public final class NamePart {
    public final String name;
    public final int kind;

    public NamePart(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
