/*
 * Wraps one PreferenceStorage and drives its lock, editor and pending-change sets directly. Typed
 * getters build on getBytes and typed setters on putBytes, converting through UTF-8 text. A long
 * is kept as its decimal string, and an Integer is read by narrowing that long.
 */
package com.ixlevan;

import android.content.SharedPreferences;

import app.errors2.IntegrityException;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import com.ixlevan.encap.android.client.api.exception.PersistentStorageException;
import lombok.SneakyThrows;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Typed values over the preference storage. Reads check the storage's integrity MAC first; writes
 * happen only inside runInTransaction, which commits them together with the new MAC, or drops them
 * all when the work fails. putList joins with the separator its readers split the method list by,
 * getStringSet splits by the one the device attributes join their keys with.
 */
public final class PersistentStore {
    public final Marker2 storage;
    /**
     * storage is the PreferenceStorage itself; delegate and backend both point at the same
     * ByteStore built over it.
     */
    public final Marker2 delegate;
    public final Marker2 backend;

    public PersistentStore(PreferenceStorage storage) {
        this.storage = storage;
        this.delegate = new ByteStore(storage);
        this.backend = this.delegate;
    }

    /**
     * Safe cast in practice: the constructor is the only place the final storage field is set, and
     * it takes a PreferenceStorage.
     */
    public PreferenceStorage preferences() {
        return (PreferenceStorage) storage;
    }

    public void runInTransaction(Transaction work) throws ErrorCodeException {
        PreferenceStorage prefs = preferences();
        // The lock is shared through the class, so transactions and remove exclude each other
        // across every PreferenceStorage.
        synchronized (PreferenceStorage.LOCK) {
            prefs.assertNotEditing();
            prefs.inTransaction = true;
            prefs.editor = prefs.preferences.edit();
            try {
                // writeTo runs after the work, so what it writes reflects every change the work
                // queued in the same editor.
                work.run();
                SharedPreferences.Editor editor = prefs.editor;
                prefs.syncer.writeTo(editor);
                prefs.commitWithRetry(editor);
            } finally {
                prefs.editor = null;
                prefs.inTransaction = false;
                prefs.pendingWrites.clear();
                prefs.pendingRemovals.clear();
            }
        }
    }

    public boolean contains(String key) throws PersistentStorageException, IntegrityException {
        PreferenceStorage prefs = preferences();
        try {
            prefs.syncer.flush();
            // Keys are stored encoded, so the lookup encodes the key the same way first.
            return prefs.preferences.contains(prefs.codec.encodeKey(key));
        } catch (Exception e) {
            // Integrity failures pass through unchanged so callers can tell them from other
            // storage failures, which all become PersistentStorageException.
            if (e instanceof IntegrityException) {
                throw (IntegrityException) e;
            }
            throw PreferenceStorage.toStorageException(e);
        }
    }

    public byte[] getBytes(String key) throws PersistentStorageException, IntegrityException {
        return preferences().getValue(key);
    }

    public String getString(String key) throws PersistentStorageException, IntegrityException {
        // Decoded as UTF-8, the charset putString encodes with.
        return new String(getBytes(key), StandardCharsets.UTF_8);
    }

    public long getLong(String key) throws PersistentStorageException, IntegrityException {
        try {
            // Stored text that is not a number becomes a storage exception rather than a
            // NumberFormatException.
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            throw PreferenceStorage.toStorageException(e);
        }
    }

    public Integer get(String key) throws PersistentStorageException, IntegrityException {
        // A narrowing cast: a stored value outside int range wraps, for example 4294967297 reads
        // as 1.
        return (int) getLong(key);
    }

    public Set<String> getStringSet(String key) throws PersistentStorageException, IntegrityException {
        Set<String> result = new HashSet<>();
        // The separator is quoted, so it matches literally. Empty items from leading, trailing or
        // doubled separators are dropped: with separator S, "aSSbS" gives {a, b}. The HashSet also
        // merges duplicates and loses order.
        for (String item : getString(key).split(java.util.regex.Pattern.quote(strings.StringDecoder.decode(2025)))) {
            if (!item.isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }

    public void putBytes(String key, byte[] value) {
        preferences().setValue(key, value);
    }

    public void putString(String key, String value) {
        putBytes(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    public void putList(String key, List<?> values) {
        StringBuilder joined = new StringBuilder();
        for (Object value : values) {
            // The separator goes only between elements, so an empty list stores an empty string
            // and a single element stores just its text.
            if (joined.length() > 0) {
                joined.append(strings.StringDecoder.decode(2352));
            }
            joined.append(value);
        }
        putString(key, joined.toString());
    }

    /**
     * Removes the key in the open transaction.
     */
    @SneakyThrows
    public void remove(String key) {
        PreferenceStorage prefs = preferences();
        synchronized (PreferenceStorage.LOCK) {
            // Unlike the puts, remove checks for the open transaction itself, under the shared
            // lock.
            prefs.assertEditing();
            String encodedKey = prefs.codec.encodeKey(key);
            // A key written earlier in the same transaction is dropped from the pending writes and
            // marked removed, so the last call on a key wins.
            prefs.pendingWrites.remove(encodedKey);
            prefs.pendingRemovals.add(encodedKey);
            prefs.editor.remove(encodedKey);
        }
    }
}
