package com.ixlevan;

/** Stand-in for the generated builder of the copied message AttemptStatus (protobuf-lite's builder, see MessageHolder). */
public final class AttemptStatusBuilder extends MessageHolder {
    public AttemptStatusBuilder() {
        super(AttemptStatus.getDefaultInstance());
    }
}
