/*
 * Runs PersistentStore over PreferenceStorage under Robolectric, with a DefaultCryptoProvider
 * keyed from fixed bytes sealing what is written. Writes go inside runInTransaction, and a read
 * returns the plain value while the raw SharedPreferences file shows neither the key name nor the
 * value in clear. An entry added to that file behind the store's back must make the next read fail
 * with IntegrityException. A read that races a commit needing a retry must finish rather than
 * hang, and a write outside any transaction must throw.
 */
package com.ixlevan

import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import app.errors2.IntegrityException
import com.ixlevan.encap.android.client.api.exception.PersistentStorageException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceStorageTest {
    private lateinit var context: Context
    private lateinit var store: PersistentStore

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Each setUp builds the codec from the same bytes, so every test starts from the same key.
        val codec = DefaultCryptoProvider(CryptoService(context), "secret".toByteArray())
        store = PersistentStore(PreferenceStorage(context, codec))
    }

    @Test
    fun aValueWrittenInATransactionReadsBackAndIsStoredSealed() {
        assertFalse(store.contains("pin.length"))
        store.runInTransaction { store.putString("pin.length", "6") }
        assertEquals("6", store.getString("pin.length"))
        // Reads the file directly, bypassing the store, to check that neither the key name nor the
        // value is kept in clear.
        val raw = context.getSharedPreferences(ConfigKeys.PREFS_FILE_NAME, 0).all
        assertFalse(raw.keys.any { it.contains("pin.length") })
        assertFalse(raw.values.any { it == "6" })
        store.runInTransaction { store.remove("pin.length") }
        assertFalse(store.contains("pin.length"))
    }

    @Test
    fun aPreferenceChangedBehindTheStoresBackIsRefused() {
        store.runInTransaction { store.putString("registration", "r-1") }
        // commit writes synchronously, so the foreign entry is in the file before the store's next
        // read.
        context.getSharedPreferences(ConfigKeys.PREFS_FILE_NAME, 0).edit().putString("injected", "x").commit()
        try {
            store.getString("registration")
            fail("expected IntegrityException")
        } catch (expected: IntegrityException) {
        }
    }

    @Test
    fun aReadDuringARetriedCommitWaitsForIt() {
        val prefs = store.preferences()
        val reader = Thread { prefs.getValue("k") }.apply { isDaemon = true }
        val base = context.getSharedPreferences("scratch", 0).edit()
        var calls = 0
        // Delegates everything to a real editor except commit: the first call starts the reader,
        // sleeps 100 ms so the read overlaps the commit, then reports failure so commitWithRetry
        // tries again; later calls return true.
        val editor = object : SharedPreferences.Editor by base {
            override fun commit(): Boolean {
                if (++calls > 1) return true
                reader.start()
                Thread.sleep(100)
                return false
            }
        }
        val writer = Thread { prefs.commitWithRetry(editor) }.apply { isDaemon = true; start() }
        // Timed joins turn a deadlock into a failed assertion rather than a hung test; both
        // threads are daemons, so any left running cannot keep the JVM alive.
        writer.join(3000)
        reader.join(3000)
        assertFalse(writer.isAlive || reader.isAlive)
    }

    /**
     * putString without runInTransaction must throw PersistentStorageException.
     */
    @Test(expected = PersistentStorageException::class)
    fun aWriteOutsideATransactionIsRefused() {
        store.putString("k", "v")
    }
}
