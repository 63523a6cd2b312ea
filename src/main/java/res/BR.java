package res;

/** The data-binding variable ids of the identity SDKs' layouts (the data-binding compiler's BR). */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
