package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle check that the copied ProviderRegistry (com/ixlevan) runs on a base
 * point's encoding before it hands the point out: the encoding must be an uncompressed or compressed
 * point encoding, else IllegalArgumentException.
 */
public abstract class KeyValidator {
    public static void validate(byte[] encoding) {
        if (encoding == null || encoding.length < 1 || (encoding[0] != 0x02 && encoding[0] != 0x03 && encoding[0] != 0x04)) {
            throw new IllegalArgumentException("not a point encoding");
        }
    }
}
