/*
 * Checks the project's ASN.1 encoder and decoder against Bouncy Castle. A KeyBundleParams
 * structure decodes to equal fields and re-encodes to the same bytes, and a version other than 0
 * is refused. A 2500-byte bit string is written in the constructed form and read back whole by
 * both parsers.
 */
package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.junit.Test;

public class Asn1EncodingTest {
    private static byte[] bytes(int length, int seed) {
        // Filler bytes are seed + 7i cut to 8 bits: seed 1 gives 1, 8, 15, and at i = 37 the value
        // wraps, 260 becoming 4.
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (seed + i * 7);
        }
        return bytes;
    }

    @Test
    public void aStructureReadsBackWhatItWrites() throws Exception {
        KeyBundleParams written = new KeyBundleParams(bytes(32, 1), bytes(32, 2), bytes(64, 3), bytes(16, 4),
                bytes(48, 5), new OctetString(bytes(8, 6)));
        byte[] encoding = written.getEncoded();

        ASN1Sequence served = ASN1Sequence.getInstance(encoding);
        // Seven elements: the version plus the six values the constructor takes.
        assertEquals(7, served.size());

        KeyBundleParams read = new KeyBundleParams(Asn1Sequence.getInstance(Asn1Object.fromByteArray(encoding)));
        assertArrayEquals(written.seed3, read.seed3);
        assertArrayEquals(written.seed5, read.seed5);
        assertArrayEquals(written.extension.value, read.extension.value);
        assertArrayEquals(encoding, read.getEncoded());

        // With a one-byte length, 30 LL 02 01 00 puts the version's value at index 4; with the
        // 0x81 long form, 30 81 LL 02 01 00, it sits at index 5.
        encoding[encoding[1] == (byte) 0x81 ? 5 : 4] = 1; // the version: INTEGER 0 after the sequence's header
        try {
            new KeyBundleParams(Asn1Sequence.getInstance(Asn1Object.fromByteArray(encoding)));
            fail("a version other than 0 was read");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void aLongBitStringIsWrittenInSegmentsAndReadsBackWhole() throws Exception {
        byte[] bits = bytes(2500, 9);
        SegmentedOctetString written = new SegmentedOctetString(bits, 0);
        assertTrue(written.isConstructed());
        byte[] encoding = written.getEncoded();
        // 0x23 is the BIT STRING tag 3 with the constructed bit 0x20 set.
        assertEquals(0x23, encoding[0]);
        assertEquals(written.getEncodedLength(true), encoding.length);

        assertArrayEquals(bits, ((ASN1BitString) ASN1Primitive.fromByteArray(encoding)).getOctets());
        DerBitString read = (DerBitString) Asn1Object.fromByteArray(encoding);
        assertArrayEquals(bits, read.getOctets());
        assertEquals(written, read);
        assertTrue(Arrays.equals(bits, read.getTrimmedBytes()));
    }
}
