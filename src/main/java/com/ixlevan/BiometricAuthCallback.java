/*
 * Forwards Android BiometricPrompt results to a Callback through BiometricSession.reportError, and
 * runs successAction on the main thread after a match. On devices whose Build.BRAND contains a
 * decoded marker, a failed attempt cancels the prompt and sets session.cancelledAfterFailure. The
 * error callback that follows sees the flag, clears it, and reports an authentication-failed error
 * instead of the platform's error. On other brands each failed attempt is reported directly.
 */
package com.ixlevan;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import app.network.Callback;
import app.network.FragmentPrompt;
import app.errors2.BiometricErrorCodeException;
import app.errors2.ErrorCode;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Callback callback;
    public final BiometricSession session;
    public final FragmentPrompt signalProvider;
    public final Runnable successAction;

    public BiometricAuthCallback(BiometricSession session, Runnable runnable, Callback callback, FragmentPrompt fragmentPrompt) {
        this.session = session;
        this.successAction = runnable;
        this.callback = callback;
        this.signalProvider = fragmentPrompt;
    }

    public final void onAuthenticationError(int i, CharSequence charSequence) {
        // The flag is cleared before reporting, so a later, unrelated error goes through
        // BiometricErrors.fromCode as usual.
        if (Build.BRAND.contains(strings.StringDecoder.decode(8288)) && this.session.cancelledAfterFailure) {
            BiometricSession biometricSession = this.session;
            biometricSession.cancelledAfterFailure = false;
            BiometricSession.reportError(this.callback, new BiometricErrorCodeException(ConfigKeys.authenticationFailedMessage, ErrorCode.clientErrorAndroidBiometricPromptAuthenticationFailed));
            return;
        }
        BiometricSession.reportError(this.callback, BiometricErrors.fromCode(String.valueOf(charSequence), i));
    }

    public final void onAuthenticationFailed() {
        if (Build.BRAND.contains(strings.StringDecoder.decode(8289))) {
            // Cancel the prompt; the resulting error callback reports the failure.
            this.session.cancelledAfterFailure = true;
            CancellationSignal cancellationSignal = this.signalProvider.getCancellationSignal();
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
                return;
            }
            return;
        }
        BiometricSession.reportError(this.callback, new BiometricErrorCodeException(ConfigKeys.authenticationFailedMessage, ErrorCode.clientErrorAndroidBiometricPromptAuthenticationFailed));
    }

    public final void onAuthenticationHelp(int i, CharSequence charSequence) {
        // Help codes 0 through 5 map to the matching acquired-state error codes, with the code
        // number attached. Any other code becomes the unexpected-help error.
        BiometricSession.reportError(this.callback, new BiometricErrorCodeException(String.valueOf(charSequence), i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? ErrorCode.clientErrorAndroidBiometricPromptUnexpectedHelpCode : ErrorCode.clientErrorAndroidBiometricPromptAcquiredTooFast : ErrorCode.clientErrorAndroidBiometricPromptAcquiredTooSlow : ErrorCode.clientErrorAndroidBiometricPromptAcquiredImagerDirty : ErrorCode.clientErrorAndroidBiometricPromptAcquiredInsufficient : ErrorCode.clientErrorAndroidBiometricPromptAcquiredPartial : ErrorCode.clientErrorAndroidBiometricPromptAcquiredGood, Integer.valueOf(i)));
    }

    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        // Posting with zero delay queues successAction on the main looper, so it runs on the main
        // thread whichever thread delivered the result.
        new Handler(Looper.getMainLooper()).postDelayed(this.successAction, 0L);
    }
}
