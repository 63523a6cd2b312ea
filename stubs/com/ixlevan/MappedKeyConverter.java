package com.ixlevan;

/** Stand-in for the Bouncy Castle key converter that the copied ProviderMapHelper (com/ixlevan) puts in a table by identifier; the copies only construct it. */
public final class MappedKeyConverter {
}
