package com.ixlevan;

/** Stand-in for Bouncy Castle's GCM exponentiator state: the hash subkey as two words, as the copied GcmCipher (com/ixlevan) keeps it. */
public final class HashTable {
    public long[] hashWords;
}
