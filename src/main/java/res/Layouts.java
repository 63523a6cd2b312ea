package res;

/** Layouts of the onboarding's consent screen. */
public final class Layouts {
    public static final int consentFragment = R.layout.fragment_consent;
}
