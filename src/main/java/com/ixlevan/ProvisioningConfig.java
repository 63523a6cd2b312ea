/*
 * A generated-style protobuf message with five fields: an activation challenge as bytes, a list of
 * authentication methods, salt key data, a pin code format and a signing key phrase. dynamicMethod
 * answers the runtime by index. It returns the value 1, null, schema info, a new instance, a
 * builder, the default instance or a lazily created parser. The static block loads the class's
 * string data, then creates and registers the default instance.
 */
package com.ixlevan;

import com.google.protobuf.ByteString;
import strings.StringDecoder;

public final class ProvisioningConfig extends GeneratedMessage {

    public static final int ACTIVATION_CHALLENGE_FIELD_NUMBER = 0;
    private ByteString activationChallenge_ =
            ByteString.EMPTY;

    public static final int AVAILABLE_AUTHENTICATION_METHODS_FIELD_NUMBER = 0;

    private MutableList availableAuthenticationMethods_ =
            emptyProtobufList();

    public static final int SALT_KEY_DATA_FIELD_NUMBER = 0;
    private SaltKeyData saltKeyData_;

    public static final int PIN_CODE_FORMAT_FIELD_NUMBER = 0;
    private PasswordPolicy pinCodeFormat_;

    public static final int SIGNING_KEY_PHRASE_FIELD_NUMBER = 0;
    private String signingKeyPhrase_ = StringDecoder.decode(3705);

    public static ProvisioningConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(int i) {
        // The incoming code is first mapped through DispatchSwitch. Any result outside 0 to 6 ends
        // in UnsupportedOperationException.
        switch (DispatchSwitch.indexOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The schema info pairs the default instance with an empty info string and five
                // entries.
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                StringDecoder.decode(3706),
                                StringDecoder.decode(3707),
                                StringDecoder.decode(3708),
                                StringDecoder.decode(3709),
                                StringDecoder.decode(3710)
                        }
                );
            case 3:
                return new ProvisioningConfig();
            case 4:
                return new ProvisioningConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // PARSER is volatile and is read once outside the lock and again inside it, so
                // concurrent callers create at most one parser.
                Marker p = PARSER;
                if (p == null) {
                    synchronized (ProvisioningConfig.class) {
                        p = PARSER;
                        if (p == null) {
                            PARSER = p = new CryptoBootstrap();
                        }
                    }
                }
                return p;
            }
        }
        throw new UnsupportedOperationException();

    }
    private static final ProvisioningConfig DEFAULT_INSTANCE;

    static {
        // String data must be loaded before the default instance is built, because the field
        // initializer for signingKeyPhrase_ calls StringDecoder.decode.
        StringDecoder.load(ProvisioningConfig.class, 144);
        DEFAULT_INSTANCE = new ProvisioningConfig();
        GeneratedMessage.registerDefaultInstance(ProvisioningConfig.class, DEFAULT_INSTANCE);
    }

    private static volatile Marker PARSER;
}
