package com.ixlevan;

/**
 * Stand-in for a Bouncy Castle parameter object of a given size that the copied DefaultKeyParams (com/ixlevan) constructs and does not keep.
 */
public final class LengthVariant extends SizedBase {
    public LengthVariant(int size) {
        super(size);
    }
}
