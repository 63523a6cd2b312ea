package com.ixlevan;

/** Stand-in for protobuf-lite's memory accessor (see UnsafeAccess); hands on to sun.misc.Unsafe. */
public final class MemoryAccessor {
    public final sun.misc.Unsafe unsafe;

    public MemoryAccessor(sun.misc.Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public byte getByte(Object target, long offset) {
        return unsafe.getByte(target, offset);
    }

    public long getLong(Object target, long offset) {
        return unsafe.getLong(target, offset);
    }
}
