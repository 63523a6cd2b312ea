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
}
