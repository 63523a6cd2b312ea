package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle public key structure that the copied PublicKeyConverter (com/ixlevan) reads
 * from a key's bits: a sequence of version, public seed (x) and root (y).
 */
public final class KeyExtras {
    public final byte[] x;
    public final byte[] y;

    public KeyExtras(Asn1Sequence sequence) {
        this.x = SequenceFields.getBytes(sequence, 1);
        this.y = SequenceFields.getBytes(sequence, 2);
    }
}
