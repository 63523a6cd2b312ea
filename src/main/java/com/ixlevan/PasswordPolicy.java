/*
 * Message type with format, maximum length and minimum length ints on the GeneratedMessage
 * runtime; AttemptStatus holds one as its code format. The static block registers the class and a
 * shared default instance. dynamicMethod answers the runtime by DispatchSwitch index with
 * instances, a builder, field info or a lazily made parser.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class PasswordPolicy extends GeneratedMessage {
    public static final int FORMAT_FIELD_NUMBER = 0;
    public static final int MAX_LENGTH_FIELD_NUMBER = 0;
    public static final int MIN_LENGTH_FIELD_NUMBER = 0;
    /**
     * Null until the first parser request in dynamicMethod; volatile so the stored parser is seen
     * across threads.
     */
    private static volatile Marker PARSER;
    private static final PasswordPolicy DEFAULT_INSTANCE;
    private int format_;
    private int maxLength_;
    private int minLength_;

    static {
        StringDecoder.registerClass(PasswordPolicy.class, 91);
        DEFAULT_INSTANCE = new PasswordPolicy();
        registerDefaultInstance(PasswordPolicy.class, DEFAULT_INSTANCE);
    }

    public static PasswordPolicy getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes that DispatchSwitch maps outside 0 to 6 throw UnsupportedOperationException.
        switch (DispatchSwitch.indexOf(method)) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[] {
                        StringDecoder.decode(12339),
                        StringDecoder.decode(12340),
                        StringDecoder.decode(12341),
                };
                PasswordPolicy instance = DEFAULT_INSTANCE;
                // Three decoded names are described against the default instance with an empty
                // info string.
                return new RawMessageInfo(instance, "", objects);
            }
            case 3: {
                return new PasswordPolicy();
            }
            case 4: {
                return new PasswordPolicyBuilder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Read once, then again under the class lock, so concurrent first calls create and
                // store a single CryptoBootstrap.
                Marker parser = PARSER;
                if (parser == null) {
                    synchronized (PasswordPolicy.class) {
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
