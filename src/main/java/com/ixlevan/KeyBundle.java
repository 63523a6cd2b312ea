/*
 * Holder for key material with final references: salt, IV, MAC, digest, key params, a request
 * policy, a list of records and a map of IndexEntry values. Getters hand out the stored objects
 * themselves. wipe clears the bundle's byte arrays and, for each index entry, clears and then
 * nulls its iv, salt and key.
 */
package com.ixlevan;

import collections.IdentityList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyBundle {
    public final byte[] salt;
    public final byte[] iv;
    public final List records;
    public final Map index;
    public final byte[] mac;
    public final byte[] digest;
    public final KeyParams params;
    public final RequestOptions policy;

    public KeyBundle(byte[] salt, byte[] iv, IdentityList records, HashMap index, KeyParams params,
                     RequestOptions policy, byte[] mac, byte[] digest) {
        this.salt = salt;
        this.iv = iv;
        this.records = records;
        this.index = index;
        this.params = params;
        this.policy = policy;
        this.mac = mac;
        this.digest = digest;
    }

    public final List getRecords() {
        return records;
    }

    public final Map getIndex() {
        return index;
    }

    /**
     * Arrays are cleared in place, so arrays handed out earlier by getMac or getDigest read as
     * wiped too; records is left as is.
     */
    public final void wipe() {
        ArrayWiper.clear(iv);
        ArrayWiper.clear(salt);
        ArrayWiper.clear(digest);
        ArrayWiper.clear(mac);

        for (Object value : index.values()) {
            // Every value in index must be an IndexEntry, or the cast throws ClassCastException.
            IndexEntry entry = (IndexEntry) value;
            ArrayWiper.clear(entry.iv);
            ArrayWiper.clear(entry.salt);
            ArrayWiper.clear(entry.key);
            entry.iv = null;
            entry.salt = null;
            entry.key = null;
        }
    }

    public final byte[] getDigest() { return digest; }

    public final KeyParams getParams() {
        return params;
    }

    public final RequestOptions getPolicy() {
        return policy;
    }

    public final byte[] getMac() { return mac; }

}
