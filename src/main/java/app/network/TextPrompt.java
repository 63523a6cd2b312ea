package app.network;

/**
 * Prompt that carries a single fixed piece of text along with its configuration.
 */
public class TextPrompt extends BaseHandler implements Handler2 {
    private final CharSequence text;

    /**
     * <p>
     * TextPrompt constructor that takes {@link CharSequence} text.
     * </p>
     * <br>
     * <p>
     * The configuration defaults to {@link ConfigInfo#TEXT_PROMPT}.
     * </p>
     *
     * @param text The prompt text.
     */
    public TextPrompt(CharSequence text) {
        // Same as the two-argument form with ConfigInfo.TEXT_PROMPT.
        this(ConfigInfo.TEXT_PROMPT, text);
    }

    /**
     * <p>TextPrompt constructor that takes {@link ConfigInfo} config and
     * {@link CharSequence} text.</p>
     *
     * @param configInfo The prompt configuration.
     * @param text       The prompt text.
     */
    public TextPrompt(ConfigInfo configInfo, CharSequence text) {
        super(configInfo);
        // Stored as given. Null is accepted, and the text cannot change after construction.
        this.text = text;
    }

    /**
     * Public getter for {@link #text} instance.
     *
     * @return the value of {@link #text}.
     */
    public CharSequence getText() {
        return text;
    }
}
