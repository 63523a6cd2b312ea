/*
 * Loading this class runs NativeLibrary.load once, from its static initializer.
 */
package com.ixlevan;

public final class CryptoBootstrap implements Marker {
    static {
        NativeLibrary.load();
    }
}
