package com.ixlevan;

/**
 * Stand-in for protobuf-lite's generated-message builder base, under the name that the copied message
 * builders (EcCurveParams and the other *Builder classes in com/ixlevan) extend. It holds a mutable
 * instance made by the message itself.
 */
public class MessageHolder {
    public final GeneratedMessage defaultInstance;
    public final GeneratedMessage instance;

    public MessageHolder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessage) defaultInstance.dynamicMethod(GeneratedMessage.NEW_MUTABLE_INSTANCE);
    }

    public final GeneratedMessage build() {
        return instance;
    }
}
