package com.ixlevan;

import java.util.HashMap;

/** Stand-in for the registration step of the copied ParameterSet's table (com/ixlevan): the named parameter set with its code, under its key. */
public abstract class MapHelper {
    public static void register(String name, int code, HashMap table, String key) {
        table.put(key, new ParameterSet(name, code));
    }
}
