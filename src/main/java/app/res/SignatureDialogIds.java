/*
 * Gathers the string ids for the signature screen's error dialog: a title, a retry button, and
 * messages for download and display failures.
 */
package app.res;

import res.R;

/** Strings of the signature screen's error dialogs. */
public final class SignatureDialogIds {
    public static final int TITLE = R.string.signature_error_title;
    public static final int DOWNLOAD_ERROR_MESSAGE = R.string.document_download_error;
    public static final int DISPLAY_ERROR_MESSAGE = R.string.document_display_error;
    public static final int BUTTON = R.string.identity_try_again;
}
