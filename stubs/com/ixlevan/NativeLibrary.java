package com.ixlevan;

/**
 * Stand-in for the app's native library loader that CryptoBootstrap's static initializer calls. The
 * library is for Android devices only and its name stays hidden; a JVM can't load it, so load does
 * nothing here.
 */
public abstract class NativeLibrary {
    public static void load() {
    }
}
