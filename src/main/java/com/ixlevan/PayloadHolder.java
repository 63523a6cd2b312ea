package com.ixlevan;

/**
 * A failed integrity token request's status code and message.
 */
public final class PayloadHolder {
    public final String code;
    public final String message;

    public PayloadHolder(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
