package model;

import app.network.BaseModel;
import app.network.ConfigInfo;
import app.network.Span;
import com.ixlevan.ApiResult;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What a pairing request answers: the request's id (as the result's bytes), the activated methods
 * that may sign it, and the method the server asks for (its details, the key a signing method
 * must match).
 */
public class AuthResult extends BaseModel {
    private String details;
    private int startTime;

    public AuthResult(String id) {
        super(new ApiResult(id, id == null ? null : id.getBytes(StandardCharsets.UTF_8), null));
    }

    public void setAuthMethods(List<ConfigInfo> methods) {
        setValues(methods);
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setSpan(Span span) {
        setMeta(span);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getKey() {
        return details;
    }
}
