/*
 * Returns Controller instances from native code by name. Loading the class first constructs
 * CryptoBootstrap in the static initializer, before any native call runs.
 */
package com.ixlevan.encap.android.client.api;

import android.content.Context;

public abstract class AndroidControllerFactory {

    static {
        new com.ixlevan.CryptoBootstrap();
    }

    private static native Controller getNativeInstance(Context applicationContext);

    private static native Controller getNativeInstanceByName(Context applicationContext, String name);

    /**
     * Synchronized on the class, so native lookups never overlap.
     */
    public static synchronized Controller getInstance(Context applicationContext, String name) {
        return getNativeInstanceByName(applicationContext, name);
    }

}
