package com.ixlevan;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reading of the parts every answer body may have.
 */
public abstract class ResponseBase extends BaseResponse {

    /**
     * The paging of a list answer; absent fields keep their values.
     */
    public static void readShared(JSONObject body, JsonPageList page) throws JSONException {
        if (body.has("limit")) {
            page.limit = body.getInt("limit");
        }
        if (body.has("offset")) {
            page.offset = body.getInt("offset");
        }
    }

    /**
     * The "extras" object as names to text values; null when absent.
     */
    public static Map<String, String> readExtras(JSONObject body) throws JSONException {
        JSONObject extras = body.optJSONObject("extras");
        if (extras == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
            String key = it.next();
            result.put(key, extras.getString(key));
        }
        return result;
    }
}
