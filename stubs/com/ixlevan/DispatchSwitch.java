package com.ixlevan;

/**
 * Stand-in for the switch map that protobuf-lite's generated code keeps over its method kinds. The
 * copied messages (com/ixlevan) switch on indexOf(method); the stand-in's method kinds
 * (GeneratedMessage.GET_MEMOIZED_IS_INITIALIZED ... GET_PARSER) are already the case numbers.
 */
public abstract class DispatchSwitch {
    public static int indexOf(int method) {
        return method;
    }

    /**
     * The switch map of the device attributes' network kinds (2 mobile, 3 wifi, 4 other): the case
     * of the connection type, 1 cellular, 2 wifi, 0 none.
     */
    public static int resolve(int kind) {
        return kind == 2 ? 1 : kind == 3 ? 2 : 0;
    }
}
