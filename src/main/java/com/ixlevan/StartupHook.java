/*
 * Exposes a static init method whose body does nothing.
 */
package com.ixlevan;

public abstract class StartupHook {
    public static void init() {
    }
}
