/*
 * Checks ConfigInfo's parsing of method names, both for lists and for single names.
 */
package app.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConfigInfoTest {
    @Test
    fun offeredMethodsAreParsedInOrderWithoutUnknownOnes() {
        // Gives PIN, BIOMETRIC, DEVICE: the unknown FACE_SCAN is dropped, " BIOMETRIC" still maps
        // despite its leading space, and the repeated PIN appears once.
        assertEquals(listOf(ConfigInfo.PIN, ConfigInfo.BIOMETRIC, ConfigInfo.DEVICE),
            ConfigInfo.parseList(listOf("PIN", "FACE_SCAN", " BIOMETRIC", "PIN", "DEVICE")))
        assertEquals(emptyList<ConfigInfo>(), ConfigInfo.parseList(null))
        assertEquals(ConfigInfo.RECOVERY, ConfigInfo.fromName("RECOVERY"))
        assertNull(ConfigInfo.fromName("FACE_SCAN"))
        // The prompts' names are the methods they stand for.
        assertEquals(ConfigInfo.PIN, ConfigInfo.fromName(ConfigInfo.TEXT_PROMPT.toString()))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aStoredListWithAnUnknownNameIsRefused() {
        // An empty name is skipped rather than refused, so only the next call, with its unknown
        // name, throws.
        assertEquals(listOf(ConfigInfo.PIN), ConfigInfo.parseAll(listOf("PIN", "")))
        ConfigInfo.parseAll(listOf("PIN", "FACE_SCAN"))
    }
}
