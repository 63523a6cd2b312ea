/*
 * Maps the identifier to a new MappedKeyConverter, replacing any entry already stored for it.
 */
package com.ixlevan;

import java.util.HashMap;

public abstract class ProviderMapHelper {
    public static void register(HashMap hashMap, KeyIdentifier keyIdentifier) {
        hashMap.put(keyIdentifier, new MappedKeyConverter());
    }
}
