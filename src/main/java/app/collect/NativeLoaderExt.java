/*
 * Extends NativeLoaderBase and also calls StartupHook.init in its own static initializer.
 */
package app.collect;

import com.ixlevan.StartupHook;

abstract class NativeLoaderExt extends NativeLoaderBase {
    static {
        StartupHook.init();
    }
}
