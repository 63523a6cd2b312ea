package com.ixlevan;

import java.util.Arrays;

/**
 * The base of the lookup table stand-ins of the copied curves (com/ixlevan: PointTableImpl,
 * BinaryLookupTable, Sect163LookupTable): each entry is a point's x and y words, and an entry is read by
 * going over all of them, so that what is read does not tell which one was asked for.
 */
public abstract class WordLookupTable extends PointLookupTable {
    public final int size;

    protected WordLookupTable(int size) {
        this.size = size;
    }

    @Override
    public final int getSize() {
        return size;
    }

    /** Words index * width .. + width of x, then of y, of a table of entries of 2 * width words. */
    protected static int[][] select(int[] table, int size, int width, int index) {
        int[] x = new int[width];
        int[] y = new int[width];
        for (int i = 0, offset = 0; i < size; i++, offset += 2 * width) {
            int mask = ((i ^ index) - 1) >> 31;
            for (int j = 0; j < width; j++) {
                x[j] ^= table[offset + j] & mask;
                y[j] ^= table[offset + width + j] & mask;
            }
        }
        return new int[][] {x, y};
    }

    protected static long[][] select(long[] table, int size, int width, int index) {
        long[] x = new long[width];
        long[] y = new long[width];
        for (int i = 0, offset = 0; i < size; i++, offset += 2 * width) {
            long mask = ((i ^ index) - 1) >> 31;
            for (int j = 0; j < width; j++) {
                x[j] ^= table[offset + j] & mask;
                y[j] ^= table[offset + width + j] & mask;
            }
        }
        return new long[][] {x, y};
    }
}
