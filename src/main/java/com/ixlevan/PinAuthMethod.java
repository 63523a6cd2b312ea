/*
 * A text method for the given PIN configuration. It also keeps the controller it reports to and
 * two key names; the private id it is given is not kept.
 */
package com.ixlevan;

import app.network.ConfigInfo;

/**
 * The PIN method.
 */
public final class PinAuthMethod extends TextMethod {
    public final Listener controller;
    public final String primaryKey;
    public final String secondaryKey;

    public PinAuthMethod(ConfigInfo method, Listener controller, Session session, CharSequence privateId, String primaryKey, String secondaryKey) {
        super(method, session);
        this.controller = controller;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }
}
