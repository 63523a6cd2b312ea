/*
 * Page of JSON results with items, tags, limit and offset, which ResponseParser fills from the
 * response text.
 */
package com.ixlevan;

import java.util.List;

import app.errors2.IntCodeException;
import org.json.JSONException;

public final class JsonPageList extends JsonResponse {
    public List items;
    public int limit;
    public int offset;
    public List tags;

    public JsonPageList(StringBuilder jsonResponse) throws IntCodeException {
        try {
            ResponseParser.parseResponse(this, jsonResponse);
        } catch (JSONException e) {
            // JSON parse errors are rethrown as the mapper's IntCodeException, with 0 passed as
            // its second argument.
            throw NetworkErrorMapper.fromException(e, 0);
        }
    }
}
