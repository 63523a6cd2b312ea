package app.collect;

import app.startup.StartupHook;

abstract class NativeLoaderBase extends NativeLoaderRoot {
    static {
        // This runs after NativeLoaderRoot's static initializer, because superclasses initialize
        // first.
        StartupHook.init();
    }
}
