package res;

/** View ids of the country list's items. */
public final class VideoidIds {
    public static final int countryTitle = R.id.country_title;
    public static final int countryDetail = R.id.country_detail;
}
