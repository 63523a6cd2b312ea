package com.ixlevan;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for protobuf-lite's raw message info, the schema that a copied message class (com/ixlevan)
 * hands out from dynamicMethod. The copies' info strings are empty and their field names are hidden
 * behind the string table (never decoded here), so the fields are mapped by the order the class
 * declares them: one entry of objects per declared instance field, leaving out the memoized sizes;
 * a has-bits word (bitField0_) counts as an entry but is not a field on the wire.
 */
public final class RawMessageInfo {
    public final GeneratedMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(GeneratedMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }

    /** The message's fields in declared order; the n-th is field number n. */
    public List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        int entries = 0;
        for (Field field : defaultInstance.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().endsWith("MemoizedSerializedSize")) {
                continue;
            }
            if (entries++ == objects.length) {
                break;
            }
            if (!field.getName().startsWith("bitField")) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
