/*
 * Contract for processing data in blocks: processBlock handles each chunk, and processFinal may
 * throw InvalidTagException.
 */
package com.ixlevan;

public interface BlockProcessor {
    int processBlock(int i, byte[] bArr);

    int processFinal(byte[] bArr) throws InvalidTagException;
}
