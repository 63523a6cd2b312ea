package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle buffer base that the copied ScratchBuffer (com/ixlevan) extends, made with its kind.
 */
public abstract class ScratchBase {
    public final int kind;

    public ScratchBase(int kind) {
        this.kind = kind;
    }
}
