package app.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The authentication methods the client knows, one a registered method holder. The numbers are
 * the methods' codes; the RESERVED ones have no working method on this client. TEXT_PROMPT,
 * FRAGMENT_PROMPT, DEFAULT and LOCKED are the names the prompts and the lockout path use for PIN
 * and BIOMETRIC.
 */
public enum ConfigInfo {
    NONE(0),
    DEVICE(1),
    PASSWORD(2),
    RESERVED_3(3),
    RESERVED_4(4),
    RESERVED_5(5),
    RESERVED_6(6),
    RESERVED_7(7),
    RESERVED_8(8),
    RESERVED_9(9),
    RESERVED_10(10),
    IDENTITY(11),
    PIN(12),
    BIOMETRIC(13),
    RESERVED_14(14),
    RESERVED_15(15),
    RECOVERY(16),
    RESERVED_17(17),
    RESERVED_18(18);

    public static final ConfigInfo TEXT_PROMPT = PIN;
    public static final ConfigInfo FRAGMENT_PROMPT = BIOMETRIC;
    public static final ConfigInfo DEFAULT = BIOMETRIC;
    public static final ConfigInfo LOCKED = BIOMETRIC;

    private final int code;

    ConfigInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The method of that name, or null for a name no method has (a null name included).
     */
    public static ConfigInfo fromName(String name) {
        for (ConfigInfo method : values()) {
            if (method.name().equals(name)) {
                return method;
            }
        }
        return null;
    }

    /**
     * The known methods among the names, in their order, each once; names the client doesn't know
     * (a newer server's methods) are left out. A null collection gives an empty list.
     */
    public static List<ConfigInfo> parseList(Collection<?> names) {
        List<ConfigInfo> result = new ArrayList<>();
        if (names != null) {
            for (Object name : names) {
                ConfigInfo method = fromName(name == null ? null : name.toString().trim());
                if (method != null && !result.contains(method)) {
                    result.add(method);
                }
            }
        }
        return result;
    }

    /**
     * Every name as its method, in order; an empty name is skipped and an unknown one throws
     * IllegalArgumentException, since stored lists only ever hold names this client wrote.
     */
    public static List<ConfigInfo> parseAll(Collection<String> names) {
        List<ConfigInfo> result = new ArrayList<>();
        for (String name : names) {
            if (name != null && !name.isEmpty()) {
                result.add(valueOf(name));
            }
        }
        return result;
    }
}
