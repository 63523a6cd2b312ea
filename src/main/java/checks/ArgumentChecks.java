package checks;

/**
 * Whether the prompts skip their argument checks; this client always checks.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static boolean isDisabled() {
        return false;
    }
}
