package com.ixlevan;

/**
 * The field reader the copied ASN.1 structures (com/ixlevan) share: a copy of the octets at a position of a
 * sequence.
 */
public abstract class SequenceFields {
    public static byte[] getBytes(Asn1Sequence sequence, int index) {
        return ByteUtils.copy(EmptyBits.getInstance(sequence.getObjectAt(index)).octets);
    }
}
