/*
 * Reads a secure system setting, named by a decoder code, through the context's content resolver.
 */
package com.ixlevan;

import android.content.Context;
import android.provider.Settings;

import strings.StringDecoder;

public abstract class SettingsHelper {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(15439));
    }
}
