/*
 * Names each signature layout twice: an upper-case constant read from R.layout, and an alias set
 * to that constant, so both spellings hold one id.
 */
package res;

/** Layouts of the signature SDK. */
public final class SignatureLayoutIds {
    public static final int ACTIVITY_SIGNATURE = R.layout.activity_signature;
    public static final int FRAGMENT_DOCUMENT_VIEWER = R.layout.fragment_document_viewer;
    public static final int FRAGMENT_OTP_INPUT = R.layout.fragment_otp_input;
    public static final int activitySignature = ACTIVITY_SIGNATURE;
    /**
     * LAYOUT is the document viewer's layout, and signingFragment is the one-time-code input's
     * layout.
     */
    public static final int LAYOUT = FRAGMENT_DOCUMENT_VIEWER;
    public static final int signingFragment = FRAGMENT_OTP_INPUT;
}
