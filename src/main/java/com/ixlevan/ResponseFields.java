package com.ixlevan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of an answer that are read the same way for every request: its id, token, payload and
 * details, or the server's error.
 */
public final class ResponseFields {
    private ResponseFields() {
    }

    public static void readCommon(JSONObject body, JsonResponse page) throws JSONException {
        page.id = body.optString(ConfigKeys.KEY_ID, null);
        page.token = body.optString("token", null);
        if (body.has(ConfigKeys.PAYLOAD)) {
            page.payload = ByteEncoder.decode(body.getString(ConfigKeys.PAYLOAD));
        }
        page.details = body.optString("details", null);
    }

    /**
     * The server's error: its message key picks the error code and the exception type; an
     * authentication failure also carries the attempts left.
     */
    public static void readError(JSONObject json, BaseResponse response) throws JSONException {
        response.failed = true;
        response.error = ErrorCodes.create(json.optString("message", ""), json.getString("error"));
        if (response.error instanceof com.ixlevan.encap.android.client.api.exception.AuthenticationFailedException && json.has("remaining")) {
            ((com.ixlevan.encap.android.client.api.exception.AuthenticationFailedException) response.error).setSubCode(json.getInt("remaining"));
        }
    }
}
