/*
 * Sets a public constant to zero when the class loads, registers the class with StringDecoder,
 * then builds a one-element array.
 */
package com.google.android.gms.internal.gcm;

import strings.StringDecoder;

public final class zzp {
    public static final int zzdo;
    private static final int[] zzdp;

    static {
        zzdo = 0;
        StringDecoder.register(zzp.class, 212);
        zzdp = new int[]{1};
    }
}
