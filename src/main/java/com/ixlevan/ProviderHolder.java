/*
 * Resolves two providers once, at class load. reflectiveProvider is built from a class looked up
 * by name through its no-argument constructor, and is left null if lookup, construction or the
 * cast throws. defaultProvider is always a new EmptyHolder3.
 */
package com.ixlevan;

public abstract class ProviderHolder {
    public static final EmptyHolder3 reflectiveProvider;
    public static final EmptyHolder3 defaultProvider;

    static {
        EmptyHolder3 reflectProviderRef;
        try {
            reflectProviderRef = (EmptyHolder3) Class.forName(strings.StringDecoder.decode(8286)).getDeclaredConstructor(null).newInstance(null);
        } catch (Exception exception) {
            reflectProviderRef = null;
        }
        reflectiveProvider = reflectProviderRef;
        defaultProvider = new EmptyHolder3();
    }
}
