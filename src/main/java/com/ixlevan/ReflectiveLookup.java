/*
 * Calls the method named by ConfigKeys.LOOKUP_METHOD on the class named by
 * ConfigKeys.LOOKUP_CLASS, with the given string and a null second argument. Any reflective
 * failure returns null.
 */
package com.ixlevan;

public abstract class ReflectiveLookup {
    public static String lookupString(String str) {
        try {
            Class<?> cls = Class.forName(ConfigKeys.LOOKUP_CLASS);
            return (String) cls.getMethod(ConfigKeys.LOOKUP_METHOD, new Class[]{String.class, String.class}).invoke(cls, new Object[]{str, null});
        } catch (ReflectiveOperationException unused) {
            return null;
        }
    }
}
