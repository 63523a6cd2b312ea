/*
 * Checks that CryptoService's AES helpers decrypt their own output, and that its MD5, SHA-256 and
 * HMAC results are fixed for fixed input. It also checks that DefaultCryptoProvider verifies its
 * own output and refuses it once a single byte changes.
 */
package com.ixlevan

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CryptoServiceTest {
    private val crypto = CryptoService(null)
    private val key = ByteArray(32) { it.toByte() }
    private val data = "transfer 100 to 12345".toByteArray()

    @Test
    fun aesHelpersDecryptWhatTheyEncrypt() {
        val iv = ByteArray(16) { (it * 3).toByte() }
        val sealed = CryptoService.aesCbcCrypt(true, data, key, iv)
        assertFalse(sealed.contentEquals(data))
        assertArrayEquals(data, CryptoService.aesCbcCrypt(false, sealed, key, iv))
        // Only the last flag differs between the two calls, and it sets the direction.
        val block = CryptoService.aesCrypt(data, key, true, true)
        assertArrayEquals(data, CryptoService.aesCrypt(block, key, true, false))
    }

    @Test
    fun hashesAndMacsAreStableAndAChangedMacIsRefused() {
        assertEquals("8d777f385d3dfec8815d20f7496026dc", crypto.hashAsHex("MD5", "data".toByteArray()))
        // The expected value is the MD5 of empty input.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", crypto.hashAsHex("MD5", ByteArray(0)))
        assertEquals(32, crypto.digest(null, data, null, "SHA-256").size)
        val mac = crypto.hmac(key, ByteArray(0), data)
        assertArrayEquals(mac, crypto.hmac(key, ByteArray(0), data))
        val codec = DefaultCryptoProvider(crypto, key)
        val entriesMac = codec.encrypt(data)
        assertTrue(codec.verify(data, entriesMac))
        // toByte wraps, so a first byte of 127 becomes -128 and still differs.
        entriesMac[0] = (entriesMac[0] + 1).toByte()
        assertFalse(codec.verify(data, entriesMac))
    }
}
