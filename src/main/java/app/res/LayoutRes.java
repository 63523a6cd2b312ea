package app.res;

import res.R;

/** Layouts of the deferred signature screens. */
public final class LayoutRes {
    public static final int viewer_layout = R.layout.viewer_layout;
}
