package res;

/** The video identification bindings' variable ids. */
public final class VideoidBindingIds {
    public static final int _all = BR._all;
    public static final int viewModel = BR.viewModel;
}
