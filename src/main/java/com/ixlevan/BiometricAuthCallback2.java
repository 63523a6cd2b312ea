/*
 * Bridges BiometricPrompt outcomes to the app: success runs the onSuccess Runnable, and errors or
 * failures reach resultCallback as exceptions, each posted to the main looper through a new
 * Handler. The shared RetryState links the failure and error callbacks. When the brand check in
 * onAuthenticationFailed matches, a failed attempt only sets the flag and cancels the prompt
 * through the FragmentPrompt's CancellationSignal. onAuthenticationError then turns the error that
 * follows into an authentication-failed exception.
 */
package com.ixlevan;

import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricPrompt;

import strings.StringDecoder;
import app.errors2.BiometricErrorCodeException;
import app.errors2.ErrorCode;
import app.network.Callback;
import app.network.FragmentPrompt;

public final class BiometricAuthCallback2 extends BiometricPrompt.AuthenticationCallback {
    public final FragmentPrompt cancelProvider;
    public final Callback resultCallback;
    public final Runnable onSuccess;
    /**
     * Set by onAuthenticationFailed and cleared by onAuthenticationError once that error is
     * reported.
     */
    public final RetryState retryState;

    public BiometricAuthCallback2(RetryState retryState, Runnable runnable, Callback callback, FragmentPrompt fragmentPrompt) {
        this.retryState = retryState;
        this.onSuccess = runnable;
        this.resultCallback = callback;
        this.cancelProvider = fragmentPrompt;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence charSequence) {
        // On matching brands a failed attempt cancels the prompt; the error that follows is reported as that failure.
        if (Build.BRAND.contains(StringDecoder.decode(9944))) {
            RetryState retryState = this.retryState;
            if (retryState.retrying) {
                // Cleared before posting, so only the first error after a cancel is reported as a
                // failed attempt.
                retryState.retrying = false;
                new Handler(Looper.getMainLooper()).post(new ErrorDelivery(this.resultCallback, new BiometricErrorCodeException(ConfigKeys.TITLE_KEY, ErrorCode.clientErrorAndroidBiometricPromptAuthenticationFailed)));
                return;
            }
        }
        // Every other error is mapped from its message text and code by BiometricErrors.fromCode.
        new Handler(Looper.getMainLooper()).post(new ErrorDelivery(this.resultCallback, BiometricErrors.fromCode(String.valueOf(charSequence), errorCode)));
    }

    @Override
    public void onAuthenticationFailed() {
        if (Build.BRAND.contains(StringDecoder.decode(9945))) {
            this.retryState.retrying = true;
            CancellationSignal cancellationSignal = this.cancelProvider.getCancellationSignal();
            // With no signal the flag stays set and nothing is reported for this attempt.
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
                return;
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ErrorDelivery(this.resultCallback, new BiometricErrorCodeException(ConfigKeys.TITLE_KEY, ErrorCode.clientErrorAndroidBiometricPromptAuthenticationFailed)));
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        new Handler(Looper.getMainLooper()).postDelayed(this.onSuccess, 0L);
    }
}
