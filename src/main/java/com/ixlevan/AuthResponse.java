package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

/**
 * The server's answer to a signing or a verification: the token, its type (3 for the extended
 * kind), the server's signature over it and the token's expiry (milliseconds since the epoch, as
 * text), or the error.
 */
public final class AuthResponse {
    public final RawData token;
    public final int type;
    public final byte[] signature;
    public final String expiry;
    public final ErrorCodeException error;

    public AuthResponse(RawData token, int type, byte[] signature, String expiry, ErrorCodeException error) {
        this.token = token;
        this.type = type;
        this.signature = signature;
        this.expiry = expiry;
        this.error = error;
    }

    public RawData getToken() {
        return token;
    }
}
