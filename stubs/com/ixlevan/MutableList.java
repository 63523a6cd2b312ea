package com.ixlevan;

import java.util.List;

/**
 * Stand-in for protobuf-lite's protobuf list interface (a list that a message can freeze), under the
 * name the copied message code (com/ixlevan: ObjectArrayList, ProvisioningConfig) uses.
 */
public interface MutableList extends List {
    MutableList mutableCopyWithCapacity(int capacity);

    boolean isModifiable();
}
