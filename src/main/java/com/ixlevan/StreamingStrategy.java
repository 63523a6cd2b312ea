package com.ixlevan;

import androidx.biometric.BiometricPrompt;

import app.network.FragmentSession;

import javax.crypto.Cipher;

/**
 * Unlocks the cipher with androidx's biometric prompt in the session's activity.
 */
public final class StreamingStrategy implements CipherStrategy {
    @Override
    public void execute(Cipher cipher, FragmentSession session, ResponseHandler handler, Runnable task) {
        BiometricAuthCallback2 callback = new BiometricAuthCallback2(new RetryState(), task, handler.errorHandler.callback, session);
        BiometricPrompt prompt = new BiometricPrompt(session.getFragmentActivity(), session.getExecutor(), callback);
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(text(session.getTitle()))
                .setSubtitle(session.getSubtitle())
                .setDescription(session.getDescription())
                .setNegativeButtonText(text(session.getNegativeButtonText()))
                .setConfirmationRequired(session.isConfirmationRequired())
                .build();
        session.getCancellationSignal().setOnCancelListener(prompt::cancelAuthentication);
        prompt.authenticate(info, new BiometricPrompt.CryptoObject(cipher));
    }

    /**
     * The prompt needs a title and a negative button text; an unset one shows as a space.
     */
    public static CharSequence text(CharSequence value) {
        return value == null || value.length() == 0 ? " " : value;
    }
}
