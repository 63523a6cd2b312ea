/*
 * Holds a list of int attributes as a message type and registers one shared default instance when
 * the class loads. dynamicMethod answers numbered requests with new instances, a builder, message
 * info built from the default instance, or a lazily created parser shared by all callers.
 */
package com.ixlevan;

import strings.StringDecoder;

public final class AttributeSetMessage extends GeneratedMessage {

  public static final int ATTRIBUTES_FIELD_NUMBER = 0;
  private static volatile Marker PARSER;
  private static final Converter attributes_converter_;
  private static final AttributeSetMessage DEFAULT_INSTANCE;

  private int attributesMemoizedSerializedSize;
  private IntValueList attributes_ = GeneratedMessage.emptyIntValueList();

  static {
    StringDecoder.init(AttributeSetMessage.class, 181);
    attributes_converter_ = new AttributeConverter();
    DEFAULT_INSTANCE = new AttributeSetMessage();
    GeneratedMessage.registerDefaultInstance(AttributeSetMessage.class, DEFAULT_INSTANCE);
  }

  public static AttributeSetMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(final int hashIndex) {
    // Each index from DispatchSwitch selects one request: a byte 1, null, message info, a new
    // message, a new builder, the default instance or the parser; any other index throws
    // UnsupportedOperationException.
    switch (DispatchSwitch.indexOf(hashIndex)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        {
          final Object[] args = new Object[]{StringDecoder.decode(11568)};
          return new RawMessageInfo(DEFAULT_INSTANCE, "", args);
        }
      case 3:
        return new AttributeSetMessage();
      case 4:
        return new MessageBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        {
          Marker parser;
          // PARSER is volatile, so the unlocked read followed by a second check under the class
          // lock creates at most one parser and publishes it to every thread.
          if ((parser = PARSER) == null) {
            synchronized (AttributeSetMessage.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER = parser = new CryptoBootstrap();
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
