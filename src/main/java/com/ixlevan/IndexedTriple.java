/*
 * Adds three index values read from an IndexSource to the base state, and writes everything into a
 * 32-byte block.
 */
package com.ixlevan;

public final class IndexedTriple extends BaseState {
    public final int indexOne;
    public final int indexThree;
    public final int indexTwo;

    public IndexedTriple(IndexSource indexSource) {
        super(indexSource);
        this.indexOne = IndexSource.getIndexOne(indexSource);
        this.indexTwo = IndexSource.getIndexTwo(indexSource);
        this.indexThree = IndexSource.getIndexThree(indexSource);
    }

    @Override
    public final byte[] toBytes() {
        // Fixed layout: layer at 0, tree address as a long at 4, type at 12, the three indices at
        // 16, 20 and 24, and keyAndMask at 28.
        byte[] bArr = new byte[32];
        Pack.writeInt(bArr, this.layerAddress, 0);
        Pack.writeLong(4, this.treeAddress, bArr);
        Pack.writeInt(bArr, this.type, 12);
        Pack.writeInt(bArr, this.keyAndMask, 28);
        Pack.writeInt(bArr, this.indexOne, 16);
        Pack.writeInt(bArr, this.indexTwo, 20);
        Pack.writeInt(bArr, this.indexThree, 24);
        return bArr;
    }
}
