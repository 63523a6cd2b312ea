package resource;

public abstract class ResourceIds {
    /**
     * Public and non-final, so any code may reassign it at runtime.
     */
    public static int layoutId = 2131361986;
}
