/*
 * Holds position and limit counters, both starting at zero, on a ScratchBase constructed with 2;
 * static accessors read them.
 */
package com.ixlevan;

public final class ScratchBuffer extends ScratchBase {
    public int position = 0;
    public int limit = 0;

    public ScratchBuffer() {
        super(2);
    }

    public static int getPosition(ScratchBuffer scratchBuffer) {
        return scratchBuffer.position;
    }

    public static int getLimit(ScratchBuffer scratchBuffer) {
        return scratchBuffer.limit;
    }
}
