/*
 * Mutable holder for one KeyReference, null until a caller assigns it.
 */
package com.ixlevan;

public final class KeyHolder {
    public KeyReference keyRef;
}
