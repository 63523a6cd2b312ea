package com.ixlevan;

/**
 * One indexed key of a key bundle: its IV, salt and key bytes.
 */
public final class IndexEntry {
    public byte[] iv;
    public byte[] salt;
    public byte[] key;
}
