package com.ixlevan;

/** Stand-in for the byte strings that the copied PublicKeyConverter (com/ixlevan) hands its key builder. */
public final class Octets {
    public final byte[] bytes;

    private Octets(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Octets wrap(byte[] bytes) {
        return new Octets(bytes);
    }
}
