/*
 * Maps the video identification layouts from R.layout to constants. Upper-case names mirror the
 * resource names, and the lower-case aliases point at those same constants, so both spellings
 * resolve to one id. The two list-item layouts have only a lower-case name.
 */
package res;

/** Layouts of the video identification SDK. */
public final class VideoidLayoutIds {
    public static final int ACTIVITY_VIDEOID = R.layout.activity_videoid;
    public static final int ACTIVITY_VIDEOID_PERMISSIONS_CHECK = R.layout.activity_videoid_permissions_check;
    public static final int ACTIVITY_VIDEOID_PICKERS = R.layout.activity_videoid_pickers;
    public static final int FRAGMENT_EID_CUSTOM_NOTIFICATION_UIVIEW = R.layout.fragment_eid_custom_notification_uiview;
    public static final int FRAGMENT_VIDEOID_COUNTRY_PICKER = R.layout.fragment_videoid_country_picker;
    public static final int FRAGMENT_VIDEOID_DOCUMENT_TYPE_PICKER = R.layout.fragment_videoid_document_type_picker;
    /**
     * layout is the main video identification activity's layout.
     */
    public static final int layout = ACTIVITY_VIDEOID;
    public static final int permissionsCheckActivity = ACTIVITY_VIDEOID_PERMISSIONS_CHECK;
    /**
     * pin_entry holds the custom notification view's layout, as the constant it copies shows.
     */
    public static final int pin_entry = FRAGMENT_EID_CUSTOM_NOTIFICATION_UIVIEW;
    public static final int countryPicker = FRAGMENT_VIDEOID_COUNTRY_PICKER;
    public static final int documentTypeFragment = FRAGMENT_VIDEOID_DOCUMENT_TYPE_PICKER;
    public static final int countryItem = R.layout.item_videoid_country;
    public static final int documentTypeItem = R.layout.item_videoid_document_type;
}
