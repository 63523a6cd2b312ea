/*
 * Gathers the signature screens' view ids under short names, each holding the generated R.id value
 * it copies.
 */
package res;

/** View ids of the signature layouts. */
public final class Ids {
    public static final int cancelButton = R.id.cancel_button;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int iconView = R.id.icon_view;
    public static final int labelText = R.id.label_text;
    public static final int pdfView = R.id.pdf_view;
    public static final int titleText = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
}
