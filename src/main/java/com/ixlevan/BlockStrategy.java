/*
 * Shows the framework BiometricPrompt, built from the session's texts and executor and bound to
 * the cipher. Its callback carries the task and the handler's error callback.
 */
package com.ixlevan;

import android.hardware.biometrics.BiometricPrompt;

import app.network.FragmentSession;

import javax.crypto.Cipher;

/**
 * Unlocks the cipher with the platform's biometric prompt, where androidx's is not there.
 */
public final class BlockStrategy implements CipherStrategy {
    @Override
    public void execute(Cipher cipher, FragmentSession session, ResponseHandler handler, Runnable task) {
        // A fresh BiometricSession for each prompt, so one prompt's failure-cancel flag never
        // carries into the next.
        BiometricAuthCallback callback = new BiometricAuthCallback(new BiometricSession(), task, handler.errorHandler.callback, session);
        // The negative button cancels the same cancellation signal that authenticate receives,
        // which ends this prompt.
        BiometricPrompt prompt = new BiometricPrompt.Builder(session.getContext())
                .setTitle(StreamingStrategy.text(session.getTitle()))
                .setSubtitle(session.getSubtitle())
                .setDescription(session.getDescription())
                .setNegativeButton(StreamingStrategy.text(session.getNegativeButtonText()), session.getExecutor(), (dialog, which) -> session.getCancellationSignal().cancel())
                .setConfirmationRequired(session.isConfirmationRequired())
                .build();
        // Wrapping the cipher in a CryptoObject ties the prompt's success to that cipher's key.
        prompt.authenticate(new BiometricPrompt.CryptoObject(cipher), session.getCancellationSignal(), session.getExecutor(), callback);
    }
}
