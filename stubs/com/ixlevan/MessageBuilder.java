package com.ixlevan;

/** Stand-in for the generated builder of the copied message AttributeSetMessage (protobuf-lite's builder, see MessageHolder). */
public final class MessageBuilder extends MessageHolder {
    public MessageBuilder() {
        super(AttributeSetMessage.getDefaultInstance());
    }
}
