package com.ixlevan;

import android.net.Uri;

import app.errors2.CryptoException;

/**
 * One query parameter of a parsed answer; a missing one fails, as the answer is then malformed.
 */
public final class QueryParams {
    private QueryParams() {
    }

    public static String get(Uri uri, String name) throws CryptoException {
        String value = uri.getQueryParameter(name);
        if (value == null) {
            throw new CryptoException("missing " + name, app.errors2.ErrorCode.clientErrorInvalidResponse);
        }
        return value;
    }
}
