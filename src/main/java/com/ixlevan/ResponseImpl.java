package com.ixlevan;

import app.errors2.IntCodeException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a settings load: the PIN length the server asks for (start) and the session its
 * settings belong to.
 */
public final class ResponseImpl extends BaseResponse {
    public int start;
    public String owner;

    public ResponseImpl(StringBuilder response) throws IntCodeException {
        try {
            response.delete(0, 4);
            JSONObject json = new JSONObject(response.toString());
            if (json.getInt(ConfigKeys.KEY_RESULT_CODE) != 0) {
                ResponseFields.readError(json, this);
            } else {
                JSONObject body = json.getJSONObject(ConfigKeys.KEY_BODY);
                start = body.getInt("start");
                owner = body.optString("owner", null);
            }
        } catch (JSONException e) {
            throw NetworkErrorMapper.fromException(e, 0);
        }
    }
}
