/*
 * Encrypts with the project's GcmCipher and checks that the bytes equal Bouncy Castle's AES-GCM
 * under the same key, 128-bit tag, nonce and associated data. The result is then decrypted back to
 * the message, and one flipped tag bit must raise InvalidTagException.
 */
package com.ixlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.modes.GCMModeCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

public class GcmCipherTest {
    /**
     * 16 ASCII bytes give an AES-128 key; the nonce is 12 bytes, and the message spans several
     * 16-byte blocks.
     */
    private final byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private final byte[] nonce = "unique nonce".getBytes(StandardCharsets.US_ASCII);
    private final byte[] aad = "header".getBytes(StandardCharsets.US_ASCII);
    private final byte[] plain = "a message longer than one sixteen-byte block".getBytes(StandardCharsets.US_ASCII);

    private GcmCipher cipher(boolean encrypting) {
        GcmCipher cipher = new GcmCipher(new DefaultBlockEngine());
        cipher.init(new AeadParameters(new CipherKey(key), 128, nonce, aad));
        // init always leaves the cipher decrypting; an encrypting caller turns it round.
        cipher.encrypting = encrypting;
        return cipher;
    }

    private static byte[] run(GcmCipher cipher, byte[] input, int outputSize) throws InvalidTagException {
        byte[] output = new byte[outputSize];
        // processBytes returns how many bytes it wrote; doFinal writes the rest from that offset,
        // with the tag when encrypting, and the copy trims the buffer to the total.
        int length = cipher.processBytes(input, input.length, output);
        length += cipher.doFinal(length, output);
        return Arrays.copyOf(output, length);
    }

    @Test
    public void encryptsAsGcmDecryptsAndRefusesAChangedTag() throws Exception {
        // The output has room for the message plus the 16-byte tag.
        byte[] sealed = run(cipher(true), plain, plain.length + 16);

        GCMModeCipher served = GCMBlockCipher.newInstance(AESEngine.newInstance());
        served.init(true, new AEADParameters(new KeyParameter(key), 128, nonce, aad));
        byte[] expected = new byte[served.getOutputSize(plain.length)];
        served.doFinal(expected, served.processBytes(plain, 0, plain.length, expected, 0));
        assertArrayEquals(expected, sealed);

        assertEquals(new String(plain, StandardCharsets.US_ASCII),
                new String(run(cipher(false), sealed, sealed.length), StandardCharsets.US_ASCII));

        // The last byte belongs to the tag, which follows the ciphertext as in Bouncy Castle's
        // output.
        sealed[sealed.length - 1] ^= 1;
        try {
            run(cipher(false), sealed, sealed.length);
            fail("a changed tag was accepted");
        } catch (InvalidTagException expectedFailure) {
            // refused
        }
    }
}
