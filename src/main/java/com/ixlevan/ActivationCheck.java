package com.ixlevan;

import app.network.ConfigInfo;

/**
 * Whether a method is activated: it is in the stored list of activated methods (IDENTITIES).
 */
public final class ActivationCheck {
    private ActivationCheck() {
    }

    public static boolean isActivated(ConfigInfo method, PersistentStore store) {
        return MethodList.read(store).contains(method);
    }

    public static boolean check(ConfigInfo method, PersistentStore store) {
        return isActivated(method, store);
    }
}
