package com.ixlevan;

import java.io.Serializable;

/**
 * A response's id, payload and token as a result carries them.
 */
public final class ApiResult implements Serializable {
    public final String id;
    public final byte[] payload;
    public final String token;

    public ApiResult(String id, byte[] payload, String token) {
        this.id = id;
        this.payload = payload;
        this.token = token;
    }
}
