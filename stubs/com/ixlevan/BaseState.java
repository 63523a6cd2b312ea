package com.ixlevan;

/**
 * Stand-in for Bouncy Castle's hash-based signature tree address, the base of the copied IndexedTriple,
 * KeyStreamState and StateEncoder (com/ixlevan): layer, tree, type and key-and-mask words, taken from the
 * builder it is made with, and 32 bytes that each kind of address writes in its own layout.
 */
public abstract class BaseState {
    public final int layerAddress;
    public final long treeAddress;
    public final int type;
    public final int keyAndMask;

    protected BaseState(ScratchBase builder) {
        this.layerAddress = builder.layerAddress;
        this.treeAddress = builder.treeAddress;
        this.type = builder.kind;
        this.keyAndMask = builder.keyAndMask;
    }

    public abstract byte[] toBytes();
}
