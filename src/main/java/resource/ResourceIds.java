package resource;

public abstract class ResourceIds {
    /**
     * Public and non-final, so any code may reassign it at runtime.
     */
    public static int layoutId = 2131361986;

    /** The video call screen's rotate camera button: its theme and its style. */
    public static int resourceId = com.belvitia.R.style.VideoCallRotateButton;
}
