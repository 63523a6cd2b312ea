package strings;

/**
 * Stand-in for the app's hidden string table (the real one is not in this repository and is not
 * rebuilt). Each number gets a fixed token of its own, "s" followed by the number, which is not the
 * hidden text. Where a job needs a real value behind a number (an action, an address, an algorithm
 * name), the job's caller sets it as the system property "strings.N" (a test, or the README's run).
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(int n) {
        return System.getProperty("strings." + n, "s" + n);
    }

    /** The real table registers a class's own strings here; the stand-in has none to register. */
    public static void register(Class<?> owner, int n) {
    }

    public static void registerClass(Class<?> owner, int n) {
        register(owner, n);
    }

    public static void init(Class<?> owner, int n) {
        register(owner, n);
    }

    public static void load(Class<?> owner, int n) {
        register(owner, n);
    }

    public static void prepare(Class<?> owner, int n) {
        register(owner, n);
    }
}
