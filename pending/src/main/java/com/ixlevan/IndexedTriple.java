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
        byte[] bArr = new byte[32];
        Pack.intToBytes(bArr, this.layerAddress, 0);
        Pack.longToBytes(4, this.treeAddress, bArr);
        Pack.intToBytes(bArr, this.type, 12);
        Pack.intToBytes(bArr, this.keyAndMask, 28);
        Pack.intToBytes(bArr, this.indexOne, 16);
        Pack.intToBytes(bArr, this.indexTwo, 20);
        Pack.intToBytes(bArr, this.indexThree, 24);
        return bArr;
    }
}
