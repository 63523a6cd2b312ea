/*
 * Copies view ids from R.id into constants for the video identification layouts. The names follow
 * the resource names, except that iconId and titleId stand for the ids named icon and title.
 */
package res;

/** View ids of the video identification layouts. */
public final class VideoidViewIds {
    public static final int action_button = R.id.action_button;
    public static final int barrier = R.id.barrier;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int empty_text = R.id.empty_text;
    /**
     * Holds the same id as Ids.fragmentContainer, since both read R.id.fragment_container from
     * this package's R. title_text and toolbar likewise equal their namesakes in Ids.
     */
    public static final int fragment_container = R.id.fragment_container;
    public static final int iconId = R.id.icon;
    public static final int list = R.id.list;
    public static final int pin_input = R.id.pin_input;
    public static final int pin_subtitle_text = R.id.pin_subtitle_text;
    public static final int pin_title_text = R.id.pin_title_text;
    public static final int pin_view = R.id.pin_view;
    public static final int progress_bar = R.id.progress_bar;
    public static final int search_container = R.id.search_container;
    public static final int search_input = R.id.search_input;
    public static final int search_results = R.id.search_results;
    public static final int submit_button = R.id.submit_button;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int titleId = R.id.title;
    public static final int title_text = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
}
