package com.ixlevan;

import org.bouncycastle.util.Strings;

/**
 * Stand-in for Bouncy Castle's name canonicalisation as the copied crypto code (com/ixlevan:
 * ProviderRegistry, EncodedPublicKey) calls it: names are looked up lower-cased (the served Strings).
 */
public abstract class AliasNormalizer {
    public static String normalize(String name) {
        return Strings.toLowerCase(name);
    }

    public static String normalize(KeyIdentifier name) {
        return normalize(name.id);
    }
}
