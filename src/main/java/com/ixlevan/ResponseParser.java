/*
 * Fills a page object from a response string. After dropping a four-character prefix it parses the
 * rest as JSON, and a nonzero result code sends the object to the error reader instead of the body
 * parser. On success the body supplies common fields, an item list, decoded data fields, counts, a
 * session built through a builder, tags, request ids and extras. Required keys are read with
 * getters that throw JSONException when the key is absent. Optional keys are guarded by has or opt
 * calls with defaults.
 */
package com.ixlevan;

import strings.StringDecoder;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends ResponseBase {
    public static void parseResponse(JsonPageList page, StringBuilder response) throws JSONException {
        // the first four characters are a prefix in front of the JSON body
        response.delete(0, 4);
        String responseStr = response.toString();
        JSONObject jsonObject = new JSONObject(responseStr);
        // A missing or non-integer result code throws JSONException before any field on the page
        // is written.
        int res = jsonObject.getInt(ConfigKeys.KEY_RESULT_CODE);

        // Any nonzero code, positive or negative, counts as an error, and the body is not read.
        if (res != 0) {
            ResponseFields.readError(jsonObject, page);
        } else {
            JSONObject resp = jsonObject.getJSONObject(ConfigKeys.KEY_BODY);
            ResponseFields.readCommon(resp, page);

            if (resp.has(ConfigKeys.KEY_FAILED))
                page.failed = resp.getBoolean(ConfigKeys.KEY_FAILED);

            // Items are required. Without them an IllegalArgumentException is thrown, and the
            // common fields and failed flag read so far stay set on the page.
            if (resp.has(ConfigKeys.KEY_ITEMS)) {
                JSONArray items = resp.getJSONArray(ConfigKeys.KEY_ITEMS);
                ArrayList<String> pageItems = new ArrayList<>();

                for (int i = 0; i < items.length(); i++) {
                    // Non-string entries are converted to their string form rather than rejected.
                    String item = items.optString(i);
                    pageItems.add(item);
                }
                page.items = pageItems;
            } else {
                throw new IllegalArgumentException(ConfigKeys.MISSING_ITEMS);
            }

            // Both data fields are mandatory strings decoded by ByteEncoder; the optional one is
            // decoded only when present.
            page.firstData = ByteEncoder.decode(resp.getString(ConfigKeys.KEY_FIRST_DATA));
            page.secondData = ByteEncoder.decode(resp.getString(ConfigKeys.KEY_SECOND_DATA));
            if (resp.has(ConfigKeys.KEY_OPTIONAL_DATA))
                page.optionalData = ByteEncoder.decode(resp.getString(ConfigKeys.KEY_OPTIONAL_DATA));

            if (resp.has(ConfigKeys.KEY_OPTIONAL_NUMBER))
                page.optionalNumber = resp.getLong(ConfigKeys.KEY_OPTIONAL_NUMBER);

            ResponseBase.readShared(resp, page);
            // When absent, the session type falls back to a default name and the expiry falls back
            // to 0.
            String sessionType = resp.optString(ConfigKeys.KEY_SESSION_TYPE, ConfigKeys.DEFAULT_SESSION_TYPE);
            long expirySecs = resp.optLong(ConfigKeys.KEY_EXPIRY, 0);
            SessionInfoBuilder builder = SessionInfo.newBuilder();
            builder.copyOnWrite();
            SessionInfo.setExpiry((SessionInfo) builder.instance, expirySecs);
            SessionType type = SessionType.valueOf(sessionType);
            builder.copyOnWrite();
            SessionInfo.setType((SessionInfo) builder.instance, type);
            page.session = (SessionInfo) builder.build();
            page.url = resp.optString(ConfigKeys.KEY_URL, StringDecoder.decode(7452));
            // Both counts are required; a missing one throws JSONException.
            page.firstCount = resp.getInt(ConfigKeys.KEY_FIRST_COUNT);
            page.secondCount = resp.getInt(ConfigKeys.KEY_SECOND_COUNT);

            ArrayList<String> tags = null;
            if (resp.has(ConfigKeys.KEY_TAGS)) {
                JSONArray tagArray = resp.getJSONArray(ConfigKeys.KEY_TAGS);
                // Only the first inner array is read and any further arrays are ignored; an empty
                // outer array throws JSONException.
                JSONArray tagsArray = tagArray.getJSONArray(0);
                ArrayList<String> tagsList = new ArrayList<>();
                for (int i = 0; i < tagsArray.length(); i++) {
                    String tag = tagsArray.optString(i);
                    tagsList.add(tag);
                }
                tags = tagsList;
            }
            // tags stays null, not empty, when the key is missing, so readers must check for null.
            page.tags = tags;

            HashSet<String> requestUids = null;
            // Request ids are gathered in a HashSet, so duplicates collapse and order is lost. A
            // missing or non-array value leaves the field null.
            JSONArray uidsArray = resp.optJSONArray(ConfigKeys.KEY_REQUEST_IDS);
            if (uidsArray != null) {
                HashSet<String> uuidsSet = new HashSet<>();
                for (int i = 0; i < uidsArray.length(); i++) {
                    uuidsSet.add(uidsArray.optString(i));
                }
                requestUids = uuidsSet;
            }
            page.requestUids = requestUids;
            page.extras = ResponseBase.readExtras(resp);
        }
    }
}
