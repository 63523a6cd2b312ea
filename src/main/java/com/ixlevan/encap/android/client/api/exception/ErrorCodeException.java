/*
 * Base exception that carries an ErrorCode alongside the message and cause. appendDetails writes
 * the message, the retry flag, the code and any cause into a buffer, and prints a placeholder for
 * the flag and the code when no code is set. toString wraps those details in the class name and
 * brackets, and isRetryable maps a fixed set of codes to true.
 */
package com.ixlevan.encap.android.client.api.exception;

import strings.StringDecoder;

import app.errors2.ErrorCode;

public class ErrorCodeException
        extends Exception {

    /**
     * May be null; appendDetails checks for null before it calls isRetryable.
     */
    private ErrorCode errorCode;

    public ErrorCodeException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Throwable cause, ErrorCode errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(Throwable cause, ErrorCode errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public StringBuilder appendDetails(StringBuilder buffer)
    {
        buffer.append(StringDecoder.decode(9178));
        buffer.append(getLocalizedMessage());
        buffer.append(StringDecoder.decode(9179));
        // isRetryable switches on errorCode and would throw NullPointerException on null, so this
        // check has to come first.
        if (null != errorCode)
        {
            buffer.append(isRetryable());
        }
        else
        {
            buffer.append(StringDecoder.decode(9180));
        }
        buffer.append(StringDecoder.decode(9181));
        if (null != errorCode)
        {
            buffer.append(errorCode);
        }
        else
        {
            buffer.append(StringDecoder.decode(9180));
        }
        // The cause is written only when one exists, after a decoded separator.
        if (null != getCause())
        {
            buffer.append(StringDecoder.decode(9182));
            buffer.append(getCause());
        }

        return buffer;
    }

    public ErrorCode
    getErrorCode() {
        return errorCode;
    }

    /**
     * Returns true for the invalid-input-format code, the listed Android biometric prompt codes
     * and serverErrorAuthenticationFailed, and false for any other code. errorCode must not be
     * null.
     */
    public boolean isRetryable() {
        switch (errorCode) {
            case clientErrorInvalidInputFormat:

            case clientErrorAndroidBiometricPromptAcquiredImagerDirty:
            case clientErrorAndroidBiometricPromptAcquiredPartial:
            case clientErrorAndroidBiometricPromptAcquiredInsufficient:
            case clientErrorAndroidBiometricPromptAcquiredTooFast:
            case clientErrorAndroidBiometricPromptAcquiredTooSlow:
            case clientErrorAndroidBiometricPromptAuthenticationFailed:
            case clientErrorAndroidBiometricPromptUnexpectedHelpCode:
            case clientErrorAndroidBiometricPromptErrorLockout:
            case clientErrorAndroidBiometricPromptErrorLockoutPermanent:
            case clientErrorAndroidBiometricPromptErrorCanceled:
            case clientErrorAndroidBiometricPromptErrorUserCanceled:
            case clientErrorAndroidBiometricPromptErrorNegativeButton:
            case clientErrorAndroidBiometricPromptErrorNoDeviceCredential:
            case clientErrorAndroidBiometricPromptErrorSecurityUpdateRequired:

            case serverErrorAuthenticationFailed:
                return true;

            default:
                return false;
        }
    }

    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        s.append(getClass().getName());
        s.append('[');
        // A subclass that overrides appendDetails changes this output through dynamic dispatch.
        appendDetails(s);
        s.append(']');

        return s.toString();
    }

}
