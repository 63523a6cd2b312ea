package res;

/** Drawables of the video identification screens. */
public final class VideoidDrawables {
    public static final int divider = R.drawable.videoid_divider;
}
