/*
 * Turns a biometric prompt's numeric error into the client's exception type. It picks an ErrorCode
 * by the number's value and keeps both the message and the raw number on the exception.
 */
package com.ixlevan;

import app.errors2.BiometricErrorCodeException;
import app.errors2.ErrorCode;

/**
 * A biometric prompt's error code as the client's error: the prompt's codes (1 to 15) map to
 * their own ErrorCode, any other code to the unexpected-error one; the prompt's code is kept.
 */
public final class BiometricErrors {
    private BiometricErrors() {
    }

    public static BiometricErrorCodeException fromCode(String message, int code) {
        ErrorCode errorCode;
        // Code 6 has no case, so it falls to the default along with anything outside 1 to 15. For
        // example, 7 gives the lockout code, while 6 or 0 give the unexpected-error code.
        switch (code) {
            case 1: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorHwUnavailable; break;
            case 2: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorUnableToProcess; break;
            case 3: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorTimeout; break;
            case 4: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorNoSpace; break;
            case 5: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorCanceled; break;
            case 7: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorLockout; break;
            case 8: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorVendor; break;
            case 9: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorLockoutPermanent; break;
            case 10: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorUserCanceled; break;
            case 11: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorNoBiometrics; break;
            case 12: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorHwNotPresent; break;
            case 13: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorNegativeButton; break;
            case 14: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorNoDeviceCredential; break;
            case 15: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorSecurityUpdateRequired; break;
            default: errorCode = ErrorCode.clientErrorAndroidBiometricPromptErrorUnexpectedErrorCode; break;
        }
        // The raw code goes along even when it mapped to the default, so a caller can still tell
        // which value the prompt reported.
        return new BiometricErrorCodeException(message, errorCode, code);
    }
}
