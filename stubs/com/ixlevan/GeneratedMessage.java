/*
 * Writes each field of the message info under field number index plus one, leaving out zero, false
 * and empty scalars, and parses that form back; unlike protobuf-lite, repeated ints go out
 * unpacked with one tag each, and unknown fields are skipped and dropped rather than kept.
 */
package com.ixlevan;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for protobuf-lite's generated-message base class, under the name that the copied message
 * classes in com/ixlevan (AttemptStatus, ErrorResponse, SessionConfig, ...) extend. The wire format is
 * written and read by the served protobuf-javalite (CodedOutputStream, CodedInputStream). Its own schema
 * machinery can't take these classes: their message infos hide the field names behind the string table
 * and their field numbers are blanked to 0. So the schema comes from RawMessageInfo, which maps the
 * fields by the order the class declares them: the n-th field is field number n.
 */
public abstract class GeneratedMessage {
    /** What dynamicMethod is asked for; DispatchSwitch maps it to the copies' switch cases. */
    public static final int GET_MEMOIZED_IS_INITIALIZED = 0;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int BUILD_MESSAGE_INFO = 2;
    public static final int NEW_MUTABLE_INSTANCE = 3;
    public static final int NEW_BUILDER = 4;
    public static final int GET_DEFAULT_INSTANCE = 5;
    public static final int GET_PARSER = 6;

    private static final Map<Class<?>, GeneratedMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public static MutableList emptyProtobufList() {
        return ObjectArrayList.EMPTY;
    }

    public static IntValueList emptyIntValueList() {
        return IntValueList.EMPTY;
    }

    public final MessageHolder createBuilder() {
        return (MessageHolder) dynamicMethod(NEW_BUILDER);
    }

    public final byte[] toByteArray() {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            List<Field> fields = ((RawMessageInfo) dynamicMethod(BUILD_MESSAGE_INFO)).fields();
            for (int i = 0; i < fields.size(); i++) {
                writeValue(out, i + 1, fields.get(i).get(this), false);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a message of defaultInstance's type from what toByteArray wrote. */
    @SuppressWarnings("unchecked")
    public static <T extends GeneratedMessage> T parseFrom(T defaultInstance, byte[] data) throws IOException {
        GeneratedMessage message = (GeneratedMessage) defaultInstance.dynamicMethod(NEW_MUTABLE_INSTANCE);
        CodedInputStream in = CodedInputStream.newInstance(data);
        List<Field> fields = ((RawMessageInfo) message.dynamicMethod(BUILD_MESSAGE_INFO)).fields();
        try {
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                int number = WireFormat.getTagFieldNumber(tag);
                if (number < 1 || number > fields.size()) {
                    in.skipField(tag);
                } else {
                    readValue(in, tag, fields.get(number - 1), message);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return (T) message;
    }

    private static void writeValue(CodedOutputStream out, int number, Object value, boolean repeated) throws IOException {
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                writeValue(out, number, element, true);
            }
        } else if (value instanceof Integer) {
            if (repeated || (Integer) value != 0) out.writeInt32(number, (Integer) value);
        } else if (value instanceof Long) {
            if (repeated || (Long) value != 0L) out.writeInt64(number, (Long) value);
        } else if (value instanceof Boolean) {
            if (repeated || (Boolean) value) out.writeBool(number, (Boolean) value);
        } else if (value instanceof String) {
            if (repeated || !((String) value).isEmpty()) out.writeString(number, (String) value);
        } else if (value instanceof ByteString) {
            if (repeated || !((ByteString) value).isEmpty()) out.writeBytes(number, (ByteString) value);
        } else if (value instanceof GeneratedMessage) {
            out.writeByteArray(number, ((GeneratedMessage) value).toByteArray());
        }
    }

    @SuppressWarnings("unchecked")
    private static void readValue(CodedInputStream in, int tag, Field field, GeneratedMessage message)
            throws IOException, IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class) {
            field.setInt(message, in.readInt32());
        } else if (type == long.class) {
            field.setLong(message, in.readInt64());
        } else if (type == boolean.class) {
            field.setBoolean(message, in.readBool());
        } else if (type == String.class) {
            field.set(message, in.readStringRequireUtf8());
        } else if (type == ByteString.class) {
            field.set(message, in.readBytes());
        } else if (GeneratedMessage.class.isAssignableFrom(type)) {
            field.set(message, parseFrom(defaultInstanceOf(type), in.readByteArray()));
        } else if (List.class.isAssignableFrom(type)) {
            // A repeated field is read as ints when its list is an IntValueList, packed or not,
            // and otherwise as UTF-8 strings, so a repeated message or bytes field is taken as a
            // string, where protobuf-lite parses each element by its type.
            MutableList list = (MutableList) field.get(message);
            if (!list.isModifiable()) {
                list = list.mutableCopyWithCapacity(list.size() + 1);
                field.set(message, list);
            }
            if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_VARINT) {
                list.add(in.readInt32());
            } else if (list instanceof IntValueList) {
                int limit = in.pushLimit(in.readRawVarint32());
                while (!in.isAtEnd()) {
                    list.add(in.readInt32());
                }
                in.popLimit(limit);
            } else {
                list.add(in.readStringRequireUtf8());
            }
        } else {
            // Fields of other types, such as float or double, are skipped here, and writeValue
            // never writes them either.
            in.skipField(tag);
        }
    }

    private static GeneratedMessage defaultInstanceOf(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return DEFAULT_INSTANCES.get(type);
    }
}
