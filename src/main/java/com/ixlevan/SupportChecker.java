package com.ixlevan;

import android.content.Context;

import androidx.biometric.BiometricManager;

/**
 * Whether the device can prompt for strong biometrics now (hardware present and enrolled).
 */
public final class SupportChecker {
    public final Context context;

    public SupportChecker(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
