package app.network;

/**
 * Simple holder for a tag string that cannot change.
 */
public class PromptTag {
    private final String tag;

    /**
     * PromptTag constructor that takes {@link String} tag
     * instance.
     *
     * @param tag A simple tag string.
     */
    public PromptTag(String tag) {
        // Stored as given, with no null or empty check.
        this.tag = tag;
    }


    /**
     * Public getter for {@link #tag} instance.
     *
     * @return the value of {@link #tag}.
     */
    public String getTag() {
        return tag;
    }
}
