/*
 * Message type holding a code format (a PasswordPolicy) and two int counters for remaining and
 * total attempts, on the GeneratedMessage runtime. The static block registers the class with
 * StringDecoder, then creates one shared default instance and registers it. dynamicMethod answers
 * the runtime by the index DispatchSwitch maps a method code to. Depending on that index it
 * returns a flag byte, null, a RawMessageInfo, a new instance, a builder, the default instance or
 * the lazily made parser.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class AttemptStatus extends GeneratedMessage {
    public static final int CODE_FORMAT_FIELD_NUMBER = 0;
    /**
     * Starts null and is filled on the first parser request in dynamicMethod; volatile so other
     * threads see the stored parser.
     */
    private static volatile Marker PARSER;
    public static final int REMAINING_ATTEMPTS_FIELD_NUMBER = 0;
    public static final int TOTAL_ATTEMPTS_FIELD_NUMBER = 0;
    private static final AttemptStatus DEFAULT_INSTANCE;
    private PasswordPolicy codeFormat_;
    private int remainingAttempts_;
    private int totalAttempts_;

    static {
        StringDecoder.registerClass(AttemptStatus.class, 422);
        DEFAULT_INSTANCE = new AttemptStatus();
        registerDefaultInstance(AttemptStatus.class, DEFAULT_INSTANCE);
    }

    public static AttemptStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Any code DispatchSwitch maps outside 0 to 6 ends in UnsupportedOperationException.
        switch (DispatchSwitch.indexOf(method)) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                // Three decoded names are paired with the default instance and an empty info
                // string.
                Object[] objects = new Object[] {
                        StringDecoder.decode(12368),
                        StringDecoder.decode(12369),
                        StringDecoder.decode(12370),
                };
                AttemptStatus instance = DEFAULT_INSTANCE;
                return new RawMessageInfo(instance, "", objects);
            }
            case 3: {
                return new AttemptStatus();
            }
            case 4: {
                return new AttemptStatusBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // The volatile field is read once without the lock and again under the class lock,
                // so racing threads store at most one CryptoBootstrap.
                Marker parser = PARSER;
                if (parser == null) {
                    synchronized (AttemptStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new CryptoBootstrap();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
