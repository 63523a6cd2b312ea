package app.collect;

import app.startup.StartupHook;

abstract class NativeLoaderExt extends NativeLoaderBase {
    static {
        // Runs after NativeLoaderBase's initializer, so StartupHook.init is called again.
        StartupHook.init();
    }
}
