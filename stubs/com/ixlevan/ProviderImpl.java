package com.ixlevan;

/**
 * Stand-in for the Bouncy Castle helper that the copied ProviderHolder2 (com/ixlevan) makes, or loads by a hidden class name; the copies only construct it.
 */
public class ProviderImpl {
}
