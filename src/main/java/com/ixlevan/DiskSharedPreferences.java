/*
 * Implements SharedPreferences over a single properties file that holds only string values. The
 * file is loaded into memory once at construction, and reads come from that map. An editor's
 * commit builds the next map, writes the whole file and only on success swaps the new map into
 * memory. Reads and commits synchronize on the same instance, so a reader never sees a
 * half-applied commit. The other value types throw UnsupportedOperationException.
 */
package com.ixlevan;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * String preferences kept in one properties file of their own (a tagged store's), read once and
 * written back whole on each commit. Only string values are stored, as PreferenceStorage writes.
 */
public final class DiskSharedPreferences implements SharedPreferences {
    public final File file;
    /**
     * The in-memory copy of the file; it changes only after a successful write.
     */
    public final Map<String, String> values = new HashMap<>();
    public final List<OnSharedPreferenceChangeListener> listeners = new ArrayList<>();

    public DiskSharedPreferences(File file) {
        this.file = file;
        // A missing file means an empty store; an unreadable one fails construction with
        // IllegalStateException rather than starting empty.
        if (file.exists()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (String name : properties.stringPropertyNames()) {
                values.put(name, properties.getProperty(name));
            }
        }
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        // Returns a copy, so callers cannot change the stored map.
        return new HashMap<>(values);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        String value = values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getInt(String key, int defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLong(String key, long defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getFloat(String key, float defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return new DiskEditor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Collects changes; commit applies them in order (a clear first) and rewrites the file.
     */
    public final class DiskEditor implements Editor {
        /**
         * The pending changes of one editor; nothing reaches the store until commit.
         */
        private final Map<String, String> puts = new HashMap<>();
        private final List<String> removals = new ArrayList<>();
        /**
         * Set by clear(); commit applies it first, before removals and puts, in whatever order
         * those were called.
         */
        private boolean clear;

        @Override
        public Editor putString(String key, String value) {
            // A later put cancels an earlier remove of the same key, so the last call wins.
            removals.remove(key);
            puts.put(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Editor putInt(String key, int value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Editor putLong(String key, long value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Editor putFloat(String key, float value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Editor remove(String key) {
            // A remove drops any pending put of the key, so a remove after a put leaves the key
            // absent.
            puts.remove(key);
            removals.add(key);
            return this;
        }

        @Override
        public Editor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            synchronized (DiskSharedPreferences.this) {
                // Starts from an empty map when cleared, else from the current values. Example:
                // with values {a=1,b=2}, clear() and putString(c,3) commit {c=3}; without clear,
                // remove(a) and putString(c,3) give {b=2,c=3}.
                Map<String, String> next = new HashMap<>(clear ? new HashMap<>() : values);
                for (String key : removals) {
                    next.remove(key);
                }
                next.putAll(puts);
                Properties properties = new Properties();
                properties.putAll(next);
                // The parent directory may not exist yet on the first commit.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    properties.store(out, null);
                } catch (IOException e) {
                    // On a failed write the in-memory values are left untouched.
                    return false;
                }
                // Memory is replaced only after the file is written, which keeps it equal to what
                // was stored.
                values.clear();
                values.putAll(next);
                return true;
            }
        }

        @Override
        public void apply() {
            // Writes synchronously, like commit; the success flag is discarded.
            commit();
        }
    }
}
