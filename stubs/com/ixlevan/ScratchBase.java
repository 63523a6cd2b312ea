package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle address builder base that the copied ScratchBuffer (com/ixlevan) extends,
 * made with its kind: the layer, tree and key-and-mask words that every address (BaseState) starts from.
 */
public abstract class ScratchBase {
    public final int kind;
    public int layerAddress;
    public long treeAddress;
    public int keyAndMask;

    public ScratchBase(int kind) {
        this.kind = kind;
    }
}
