package com.ixlevan;

/** Stand-in for the generated builder of the copied message TokenMessage (protobuf-lite's builder, see MessageHolder). */
public final class TokenMessageBuilder extends MessageHolder {
    public TokenMessageBuilder() {
        super(TokenMessage.getDefaultInstance());
    }
}
