/*
 * Returns a new array of the same length with every element copied; null input throws
 * NullPointerException.
 */
package com.ixlevan;

public abstract class IntArrays {
    public static int[] copyOf(int[] iArr) {
        int[] iArr2 = new int[iArr.length];
        System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
        return iArr2;
    }
}
