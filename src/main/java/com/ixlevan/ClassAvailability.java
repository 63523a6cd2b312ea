/*
 * Reports whether androidx BiometricPrompt loads at run time; any Throwable while loading it
 * yields false.
 */
package com.ixlevan;

public abstract class ClassAvailability {

    public static boolean isAvailable() {
        try {
            Class.forName(androidx.biometric.BiometricPrompt.class.getName());
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
