package com.ixlevan;

/**
 * The numbers of the values of a numbered enum of n values, 1 to n in order (the device-id
 * algorithms: 1 and 2).
 */
public abstract class EnumOrdinals {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
