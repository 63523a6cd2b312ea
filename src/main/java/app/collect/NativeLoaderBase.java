/*
 * Abstract NativeLoaderRoot subclass whose class initialization calls StartupHook.init.
 */
package app.collect;

import com.ixlevan.StartupHook;

abstract class NativeLoaderBase extends NativeLoaderRoot {
    static {
        StartupHook.init();
    }
}
