package com.ixlevan;

import java.lang.reflect.Field;

/**
 * Stand-in for protobuf-lite's unsafe memory access (package-private in the served library) that the
 * copied Utf8Validator (com/ixlevan) reads bytes through; it hands on to the JVM's sun.misc.Unsafe.
 */
public abstract class UnsafeAccess {
    public static final MemoryAccessor memory;
    public static final long byteArrayBaseOffset;

    static {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            memory = new MemoryAccessor((sun.misc.Unsafe) field.get(null));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
        byteArrayBaseOffset = memory.unsafe.arrayBaseOffset(byte[].class);
    }
}
