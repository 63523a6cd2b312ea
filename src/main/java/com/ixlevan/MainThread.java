package com.ixlevan;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers the controller's results and errors on the main thread, never on the caller's.
 */
public final class MainThread {
    private static Handler handler;

    private MainThread() {
    }

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
