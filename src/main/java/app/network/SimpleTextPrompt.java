package app.network;

/**
 * Adds only the AuthCallback type. Its text and configuration handling are inherited unchanged
 * from TextPrompt.
 */
public class SimpleTextPrompt extends TextPrompt implements AuthCallback {
    /**
     * SimpleTextPrompt constructor that takes {@link CharSequence}
     * text. The configuration defaults to {@link ConfigInfo#TEXT_PROMPT}.
     *
     * @param text The prompt text.
     */
    public SimpleTextPrompt(CharSequence text) {
        // Uses the default ConfigInfo.TEXT_PROMPT configuration.
        super(text);
    }
}
