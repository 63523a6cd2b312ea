package com.ixlevan;

/**
 * Raw byte values by key, read and written through the preference storage; put needs the open
 * transaction of PersistentStore.runInTransaction.
 */
public final class ByteStore implements Marker2 {
    public final PreferenceStorage storage;

    public ByteStore(PreferenceStorage storage) {
        this.storage = storage;
    }

    public byte[] read(String key) {
        return storage.getValue(key);
    }

    public void put(String key, byte[] value) {
        storage.setValue(key, value);
    }
}
