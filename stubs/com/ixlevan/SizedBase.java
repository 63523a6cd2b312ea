package com.ixlevan;

/**
 * Stand-in for a Bouncy Castle parameter base holding a size in bits, as the copied DefaultKeyParams (com/ixlevan) extends it.
 */
public abstract class SizedBase {
    public final int size;

    public SizedBase(int size) {
        this.size = size;
    }
}
