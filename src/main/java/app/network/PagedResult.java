package app.network;

import java.util.List;

/**
 * The methods the server offers for the next step, as the client can use them (items), all the
 * offered ones, the session's span and the PIN length (pageSize) it asks for.
 */
public class PagedResult extends BaseModel2 {
    private List<ConfigInfo> items;
    private List<ConfigInfo> allMethods;
    private Span span;
    private int pageSize;

    public List<ConfigInfo> getItems() {
        return items;
    }

    public List<ConfigInfo> getAuthMethods() {
        return items;
    }

    public void setAuthMethods(List<ConfigInfo> items) {
        this.items = items;
    }

    public List<ConfigInfo> getAllMethods() {
        return allMethods;
    }

    public void setAllMethods(List<ConfigInfo> allMethods) {
        this.allMethods = allMethods;
    }

    public Span getSpan() {
        return span;
    }

    public void setSpan(Span span) {
        this.span = span;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The id of the session these methods belong to, which names it to the server.
     */
    public CharSequence getSummary() {
        return span == null || span.getOwner() == null ? null : span.getOwner().toString();
    }
}
