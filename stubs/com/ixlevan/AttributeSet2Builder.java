package com.ixlevan;

/** Stand-in for the generated builder of the copied message AttributeSet2 (protobuf-lite's builder, see MessageHolder). */
public final class AttributeSet2Builder extends MessageHolder {
    public AttributeSet2Builder() {
        super(AttributeSet2.getDefaultInstance());
    }
}
