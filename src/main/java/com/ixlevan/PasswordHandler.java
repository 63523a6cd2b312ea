/*
 * A text method fixed to the PASSWORD configuration; the context and private id it is given are
 * not kept.
 */
package com.ixlevan;

import android.content.Context;

import app.network.ConfigInfo;

/**
 * The password method.
 */
public final class PasswordHandler extends TextMethod {
    public PasswordHandler(Context context, Session session, CharSequence privateId) {
        super(ConfigInfo.PASSWORD, session);
    }
}
