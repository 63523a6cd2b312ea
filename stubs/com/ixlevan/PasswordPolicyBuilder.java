package com.ixlevan;

/** Stand-in for the generated builder of the copied message PasswordPolicy (protobuf-lite's builder, see MessageHolder). */
public final class PasswordPolicyBuilder extends MessageHolder {
    public PasswordPolicyBuilder() {
        super(PasswordPolicy.getDefaultInstance());
    }
}
