/*
 * Defines an immutable message type that holds a list of int values and keeps one shared default
 * instance. The static block sets up string decoding, creates the default instance and registers
 * it with GeneratedMessage. dynamicMethod maps an operation code to schema info, a new instance, a
 * builder, the default instance or a lazily created parser.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class AttributeSet2 extends GeneratedMessage {
    public static final int ATTRIBUTES_FIELD_NUMBER = 0;
    private static volatile Marker PARSER;
    private static final Converter attributes_converter_;
    private static final AttributeSet2 DEFAULT_INSTANCE;
    private int attributesMemoizedSerializedSize;
    private IntValueList attributes_ = GeneratedMessage.emptyIntValueList();

    static {
        // Runs first in the static block, before the default instance is built and registered.
        StringDecoder.init(AttributeSet2.class, 261);
        attributes_converter_ = new AttributeConverter();
        DEFAULT_INSTANCE = new AttributeSet2();
        GeneratedMessage.registerDefaultInstance(AttributeSet2.class, DEFAULT_INSTANCE);
    }

    public static AttributeSet2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the requested operation kind (initialization state, schema info, new instance, builder, default instance, parser).
    @Override
    public final Object dynamicMethod(int i) {
        // DispatchSwitch.indexOf turns the code into a case index, and any unmatched index throws.
        switch (DispatchSwitch.indexOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] objects = {StringDecoder.decode(22661)};
                    AttributeSet2 defaultInstance = DEFAULT_INSTANCE;
                    return new RawMessageInfo(defaultInstance, "", objects);
                }
            case 3:
                return new AttributeSet2();
            case 4:
                return new AttributeSet2Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // Double-checked locking reads the volatile field into a local and rechecks it
                    // under the class lock, so concurrent first calls create only one parser.
                    Marker parser = PARSER;
                    if (parser == null) {
                        synchronized (AttributeSet2.class) {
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
