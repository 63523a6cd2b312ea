/*
 * A text method built from the configuration passed in; the private id it is given is not kept.
 */
package com.ixlevan;

import app.network.ConfigInfo;

/**
 * The recovery-code method.
 */
public final class RecoveryHandler extends TextMethod {
    public RecoveryHandler(ConfigInfo method, Session session, CharSequence privateId) {
        super(method, session);
    }
}
