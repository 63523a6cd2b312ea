package com.ixlevan;

import app.errors2.IntCodeException;
import org.json.JSONException;

/**
 * The answer to a session request (fetch or close): whether the server verified it, its code and
 * size.
 */
public final class ResponseBuffer extends ResponseParser2 {
    public boolean verified;
    public int code;
    public int size;

    public ResponseBuffer(StringBuilder response) throws IntCodeException {
        try {
            ResponseParser2.parseResponse(this, response);
        } catch (JSONException e) {
            throw NetworkErrorMapper.fromException(e, 0);
        }
    }
}
