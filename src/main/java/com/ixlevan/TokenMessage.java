/*
 * A generated-message class with one ByteString field and a shared default instance, which is
 * registered with GeneratedMessage when the class loads. dynamicMethod maps its argument through
 * DispatchSwitch.indexOf and returns a different object for each index: a constant byte, null,
 * message info, a new instance, a builder, the default instance or a lazily created parser.
 */
package com.ixlevan;

import com.google.protobuf.ByteString;
import strings.StringDecoder;

public final class TokenMessage extends GeneratedMessage {
    private static final TokenMessage DEFAULT_INSTANCE;
    private static volatile Marker PARSER;
    
    public static final int TOKEN_FIELD_NUMBER = 0;
    private ByteString token_;
    
    static {
        // prepare for this class runs before DEFAULT_INSTANCE is built and before any decode call
        // in this class.
        StringDecoder.prepare(TokenMessage.class, 198);
        DEFAULT_INSTANCE = new TokenMessage();
        GeneratedMessage.registerDefaultInstance(TokenMessage.class, DEFAULT_INSTANCE);
    }
    
    public static TokenMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    @Override
    public final Object dynamicMethod(int method) {
        // Any index outside 0 through 6 throws UnsupportedOperationException.
        switch (DispatchSwitch.indexOf(method)) {
            default:
                throw new UnsupportedOperationException();
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // An empty info string, with one decoded entry in the objects array.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{StringDecoder.decode(1594)});
            case 3:
                return new TokenMessage();
            case 4:
                return new TokenMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so other threads see a fully built
                // parser, and the second check inside the lock ensures only one parser is ever
                // created.
                Marker parser = PARSER;
                if (parser == null) {
                    synchronized (TokenMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new CryptoBootstrap();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }
}
