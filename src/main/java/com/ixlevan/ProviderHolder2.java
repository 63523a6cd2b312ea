/*
 * Holds two ProviderImpl instances: primary, always constructed, and fallback, built by reflection
 * from a decoded class name when the class loads.
 */
package com.ixlevan;

import strings.StringDecoder;

public abstract class ProviderHolder2 {
    public static final ProviderImpl primary = new ProviderImpl();
    public static final ProviderImpl fallback;

    /**
     * Loads the provider implementation.
     */
    static {
        // Stays null when lookup, construction or the cast throws any Exception, so fallback can
        // be null.
        ProviderImpl impl = null;

        try {
            Class implClass = Class.forName(StringDecoder.decode(12264));
            impl = (ProviderImpl) implClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }
        fallback = impl;
    }
}
