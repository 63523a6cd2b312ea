package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle sizes of a post-quantum parameter set that the copied EncodedKeyBlob
 * (com/ixlevan) splits a key encoding by: the size of a table entry and the entry counts of its two tables.
 */
public final class CurveSizes {
    public final int entrySize;
    public final int tableACount;
    public final int tableBCount;

    public CurveSizes(int entrySize, int tableACount, int tableBCount) {
        this.entrySize = entrySize;
        this.tableACount = tableACount;
        this.tableBCount = tableBCount;
    }

    public int getEntrySize() {
        return entrySize;
    }

    public int getTableACount() {
        return tableACount;
    }

    public int getTableBCount() {
        return tableBCount;
    }
}
