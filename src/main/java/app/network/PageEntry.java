package app.network;

import java.util.Map;

/**
 * What an entry request names: the reference of the operation and its parameters; both are null
 * for the default entry.
 */
public class PageEntry {
    private String reference;
    private Map<String, String> parameters;

    public String getReference() {
        return reference;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
