/*
 * Keeps the activated-method list as one stored string. read splits that string into ConfigInfo
 * values. add and remove read the list, change it and write it back whole with putList. Because
 * the writes go through PersistentStore, add and remove must run inside its open transaction.
 */
package com.ixlevan;

import app.network.ConfigInfo;
import lombok.SneakyThrows;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored list of activated methods (IDENTITIES), changed inside the open transaction.
 */
public final class MethodList {
    private MethodList() {
    }

    @SneakyThrows
    public static List<ConfigInfo> read(PersistentStore store) {
        // An absent key means no method was activated yet, giving an empty list that callers may
        // change.
        if (!store.contains(ConfigKeys.IDENTITIES)) {
            return new ArrayList<>();
        }
        return ConfigInfo.parseAll(Arrays.asList(store.getString(ConfigKeys.IDENTITIES).split(StringDecoder.decode(2352))));
    }

    public static void add(PersistentStore store, ConfigInfo method) {
        List<ConfigInfo> methods = read(store);
        // Adding a method that is already listed rewrites the list unchanged, so repeats never
        // create duplicates.
        if (!methods.contains(method)) {
            methods.add(method);
        }
        store.putList(ConfigKeys.IDENTITIES, methods);
    }

    public static void remove(PersistentStore store, ConfigInfo method) {
        List<ConfigInfo> methods = read(store);
        methods.remove(method);
        store.putList(ConfigKeys.IDENTITIES, methods);
    }
}
