/*
 * Builds a fresh JSON object holding value under ConfigKeys.valueKey; with org.json, a null value
 * leaves the key absent.
 */
package com.ixlevan;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {
    public String value;

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(ConfigKeys.valueKey, this.value);
        return json;
    }
}
