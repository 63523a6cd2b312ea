package listeners;

/**
 * Where the server reports a registration's outcome.
 */
public final class ListenerCallback {
    public final String url;

    public ListenerCallback(String url) {
        this.url = url;
    }
}
