package com.ixlevan;

/**
 * Stand-in for the generated message type of ProvisioningConfig's saltKeyData_ field (the copied
 * message code, com/ixlevan). Its own fields are not in the copies and nothing reads them, so it is a
 * message with no fields (see GeneratedMessage).
 */
public final class SaltKeyData extends GeneratedMessage {
    private static final SaltKeyData DEFAULT_INSTANCE = new SaltKeyData();

    static {
        registerDefaultInstance(SaltKeyData.class, DEFAULT_INSTANCE);
    }

    public static SaltKeyData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method) {
        switch (method) {
            case BUILD_MESSAGE_INFO:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case NEW_MUTABLE_INSTANCE:
                return new SaltKeyData();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
