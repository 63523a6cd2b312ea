package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle builder of the copied IndexedTriple (com/ixlevan), an address of kind 0 with
 * three indexes.
 */
public final class IndexSource extends ScratchBase {
    public int indexOne;
    public int indexTwo;
    public int indexThree;

    public IndexSource() {
        super(0);
    }

    public static int getIndexOne(IndexSource source) {
        return source.indexOne;
    }

    public static int getIndexTwo(IndexSource source) {
        return source.indexTwo;
    }

    public static int getIndexThree(IndexSource source) {
        return source.indexThree;
    }
}
