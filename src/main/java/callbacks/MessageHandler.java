package callbacks;

import java.io.Serializable;

/**
 * The handler a result names for its follow-up messages, by name.
 */
public class MessageHandler implements Serializable {
    private final String name;

    public MessageHandler(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
