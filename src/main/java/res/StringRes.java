/*
 * Copies string resource ids from R.string into constants for the identity screens' dialogs,
 * consents and document errors. Each field holds an id, not text, so it must be resolved through
 * Resources.
 */
package res;

/** Strings of the identity screens' dialogs and consents. */
public final class StringRes {
    public static final int error = R.string.identity_error;
    public static final int ok = R.string.identity_ok;
    public static final int positiveButton = R.string.identity_positive;
    public static final int negativeButton = R.string.identity_negative;
    public static final int termsAndConditions = R.string.terms_and_conditions;
    public static final int privacyPolicy = R.string.privacy_policy;
    public static final int document_download_error = R.string.document_download_error;
    public static final int document_display_error = R.string.document_display_error;
}
