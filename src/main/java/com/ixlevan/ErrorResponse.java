/*
 * Defines a generated message with remaining-attempts, error-code and developer-message fields.
 * The static block registers a shared default instance. dynamicMethod answers requests by the
 * index that DispatchSwitch gives. It returns that instance, a new instance, message info or a
 * parser that is built lazily.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class ErrorResponse extends GeneratedMessage {
    public static final int DEV_MESSAGE_FIELD_NUMBER = 0;
    public static final int ERROR_CODE_FIELD_NUMBER = 0;
    private static volatile Marker PARSER;
    public static final int REMAINING_ATTEMPTS_FIELD_NUMBER = 0;
    private static final ErrorResponse DEFAULT_INSTANCE;
    private int bitField0_;
    private int remainingAttempts_;
    private String errorCode_ = StringDecoder.decode(3024);
    /**
     * Field initializers run in order, so devMessage_ starts with the same decoded value as
     * errorCode_.
     */
    private String devMessage_ = errorCode_;

    static {
        // Runs before the default instance is constructed, whose field initializers call
        // StringDecoder.decode.
        StringDecoder.init(ErrorResponse.class, 29);
        ErrorResponse errorResponse = new ErrorResponse();
        DEFAULT_INSTANCE = errorResponse;
        GeneratedMessage.registerDefaultInstance(ErrorResponse.class, errorResponse);
    }

    public static ErrorResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int n) {
        switch (DispatchSwitch.indexOf(n)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{StringDecoder.decode(3025), StringDecoder.decode(3026), StringDecoder.decode(3027), StringDecoder.decode(3028)});
            case 3:
                return new ErrorResponse();
            case 4:
                return new EcCurveParams();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER: the lock is taken only while it
                // is null, and the recheck inside the lock means a single CryptoBootstrap is
                // stored even under concurrent calls.
                Marker parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new CryptoBootstrap();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
