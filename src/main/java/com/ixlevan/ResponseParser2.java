/*
 * Parses a JSON reply into a ResponseBuffer, filling verified, code and size when the status field
 * is 0 and handing the whole object to handleError otherwise.
 */
package com.ixlevan;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser2
        extends BaseResponse {
    public static void parseResponse(final ResponseBuffer response, final StringBuilder reader) throws JSONException{
        // Removes the first four characters from the caller's builder in place; shorter input
        // becomes empty and then fails to parse.
        reader.delete(0, 4);
        final String result = reader.toString();
        final JSONObject jObject = new JSONObject(result);
        if (jObject.getInt(ConfigKeys.statusField) == 0) {
            final JSONObject status = jObject.getJSONObject(ConfigKeys.resultField);
            final String verifiedKey = ConfigKeys.verifiedField;
            // verified is optional and keeps its old value when absent, while a missing code or
            // size throws JSONException.
            if (status.has(verifiedKey)) {
                response.verified = status.getBoolean(verifiedKey);
            }
            response.code = status.getInt(ConfigKeys.codeField);
            response.size = status.getInt(ConfigKeys.sizeField);
        } else {
            handleError(jObject, response);
        }
    }

}
