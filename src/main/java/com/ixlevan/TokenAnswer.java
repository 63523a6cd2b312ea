package com.ixlevan;

import app.errors2.IntCodeException;
import com.ixlevan.encap.android.client.api.exception.AuthenticationFailedException;
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The server's answer to a step that ends in a token (enrolment, signing): the token with its
 * type, signature and expiry, the registration it belongs to, or the error. A wrong PIN or
 * password with attempts left is an answer that leaves the session open (poll).
 */
public final class TokenAnswer extends BaseResponse {
    public AuthResponse response;
    public PollResponse poll;
    public String registration;

    public TokenAnswer(StringBuilder text, SessionInfo session) throws IntCodeException {
        try {
            text.delete(0, 4);
            JSONObject json = new JSONObject(text.toString());
            if (json.getInt(ConfigKeys.KEY_RESULT_CODE) != 0) {
                ResponseFields.readError(json, this);
                if (error instanceof AuthenticationFailedException && ((AuthenticationFailedException) error).getSubCode() > 0) {
                    poll = new PollResponse(session, error);
                } else {
                    response = new AuthResponse(null, 0, null, null, error);
                }
            } else {
                JSONObject body = json.getJSONObject(ConfigKeys.KEY_BODY);
                registration = body.optString("registration", null);
                byte[] token = body.getString("token").getBytes(StandardCharsets.UTF_8);
                response = new AuthResponse(new RawData(token), body.optInt("type", 1),
                        ByteEncoder.decode(body.optString(ConfigKeys.SIGNATURE, null)), body.optString("expiry", null), null);
            }
        } catch (JSONException e) {
            throw NetworkErrorMapper.fromException(e, 0);
        }
    }

    /**
     * The transport's failure as an answer that carries it.
     */
    public static AuthResponse failed(ErrorCodeException error) {
        return new AuthResponse(null, 0, null, null, error);
    }
}
