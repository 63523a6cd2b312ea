/*
 * Holds the fields a JSON response is read into; buildResult packs the id, payload and token into
 * an ApiResult, and handleError passes error parsing on to ResponseFields.
 */
package com.ixlevan;

import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;

public abstract class BaseResponse {
    public String url = null;
    public String id = null;
    public byte[] payload = null;
    public String token = null;
    public ErrorCodeException error = null;
    public boolean failed = false;

    public final ApiResult buildResult() {
        return new ApiResult(this.id, this.payload, this.token);
    }

    public static void handleError(org.json.JSONObject json, BaseResponse response) throws org.json.JSONException {
        ResponseFields.readError(json, response);
    }
}
