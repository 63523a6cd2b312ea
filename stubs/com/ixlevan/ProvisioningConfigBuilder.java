package com.ixlevan;

/** Stand-in for the generated builder of the copied message ProvisioningConfig (protobuf-lite's builder, see MessageHolder). */
public final class ProvisioningConfigBuilder extends MessageHolder {
    public ProvisioningConfigBuilder() {
        super(ProvisioningConfig.getDefaultInstance());
    }
}
