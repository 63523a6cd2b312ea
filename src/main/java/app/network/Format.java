package app.network;

import java.io.Serializable;

/**
 * The session a span belongs to, by the server's session id.
 */
public class Format implements Serializable {
    private final String id;

    public Format(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Format && String.valueOf(id).equals(String.valueOf(((Format) obj).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
