package model;

import app.network.ConfigInfo;
import app.network.ListModel;
import app.network.Span;

import java.util.List;

/**
 * What an entry request answers: the offered methods this device can use, activated or to add (items),
 * the supported grace-period methods (values), all grace-period methods (items2), and the method
 * the server asks for (details, the key a signing method must match).
 */
public class AuthRequest extends ListModel {
    private String details;
    private int startTime;

    @SuppressWarnings("unchecked")
    public void setAuthMethods(List<ConfigInfo> methods) {
        setItems(methods);
    }

    @SuppressWarnings("unchecked")
    public List<ConfigInfo> getAuthMethods() {
        return getItems();
    }

    public void setGracePeriodMethods(List<ConfigInfo> methods) {
        setValues(methods);
    }

    public void setAllGracePeriodMethods(List<ConfigInfo> methods) {
        setItems2(methods);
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
