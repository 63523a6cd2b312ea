/*
 * Message type holding a session timeout and a session mode, stored as the mode's enum number.
 * Static setters change an instance directly. dynamicMethod answers the base class's requests by
 * index: default instance, builder, message info and parser. Static initialization registers the
 * default instance, and newBuilder starts from that instance.
 */
package com.ixlevan;

public final class SessionConfig extends GeneratedMessage {
    public static final int TIMEOUT_FIELD_NUMBER = 0;
    public static final int SESSION_MODE_FIELD_NUMBER = 0;
    private static final SessionConfig DEFAULT_INSTANCE;
    private static volatile Marker PARSER;

    static {
        Class classRef = SessionConfig.class;
        strings.StringDecoder.register(classRef, 367);
        SessionConfig defaultInstance = new SessionConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(SessionConfig.class, defaultInstance);
    }

    private int sessionMode_;
    private long timeout_;

    public static void setTimeout(SessionConfig sessionConfig, long timeout) {
        sessionConfig.timeout_ = timeout;
    }

    public static void setSessionMode(SessionConfig sessionConfig, SessionMode sessionMode) {
        sessionConfig.sessionMode_ = sessionMode.getNumber();
    }

    public static SessionConfigBuilder newBuilder() {
        return (SessionConfigBuilder) SessionConfig.DEFAULT_INSTANCE.createBuilder();
    }

    public static SessionConfig getDefaultInstance() {
        return SessionConfig.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // DispatchSwitch.indexOf picks the request. Indices 0 to 6 return, in order, a byte 1,
        // null, the message info with two field descriptor strings, a new message, a new builder,
        // the shared default instance, or the parser. Any other index throws.
        switch (DispatchSwitch.indexOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] fieldInfo = {strings.StringDecoder.decode(8416), strings.StringDecoder.decode(8417)};
                    SessionConfig defaultInstance = DEFAULT_INSTANCE;
                    return new RawMessageInfo(defaultInstance, "", fieldInfo);
                }
            case 3:
                return new SessionConfig();
            case 4:
                return new SessionConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // Double-checked locking: PARSER is volatile, so the parser built under the
                    // class lock becomes visible to other threads, and only one instance is ever
                    // stored.
                    Marker parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionConfig.class) {
                            parser = SessionConfig.PARSER;
                            if (parser == null) {
                                parser = new CryptoBootstrap();
                                SessionConfig.PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final long getTimeout() {
        return this.timeout_;
    }

    public final SessionMode getSessionMode() {
        // Numbers not known to SessionMode map to UNRECOGNIZED, so this never returns null.
        SessionMode mode = SessionMode.forNumber(this.sessionMode_);
        if (mode == null) {
            return SessionMode.UNRECOGNIZED;
        }
        return mode;
    }
}
