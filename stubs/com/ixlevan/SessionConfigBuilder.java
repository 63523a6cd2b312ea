package com.ixlevan;

/** Stand-in for the generated builder of the copied message SessionConfig (protobuf-lite's builder, see MessageHolder). */
public final class SessionConfigBuilder extends MessageHolder {
    public SessionConfigBuilder() {
        super(SessionConfig.getDefaultInstance());
    }
}
