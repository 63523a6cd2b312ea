package com.ixlevan;

/**
 * A reference to a key a holder keeps.
 */
public final class KeyReference {
}
