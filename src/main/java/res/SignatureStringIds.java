package res;

/** Strings of the signature screens. */
public final class SignatureStringIds {
    public static final int errorTitle = R.string.signature_error_title;
    public static final int tryAgain = R.string.identity_try_again;
}
