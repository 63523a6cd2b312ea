package com.ixlevan;

import androidx.biometric.BiometricPrompt;

import app.network.FragmentSession;
import app.network.PromptInfo;

import javax.crypto.Cipher;

/**
 * Unlocks the cipher with androidx's biometric prompt in the session's activity; the texts the
 * session leaves unset come from its controller's settings.
 */
public final class StreamingStrategy implements CipherStrategy {
    @Override
    public void execute(Cipher cipher, FragmentSession session, ResponseHandler handler, Runnable task) {
        PromptInfo settings = ((DecryptTask) task).owner.keyManager.session.controller.currentSettingsBuilder().build();
        BiometricAuthCallback2 callback = new BiometricAuthCallback2(new RetryState(), task, handler.errorHandler.callback, session);
        BiometricPrompt prompt = new BiometricPrompt(session.getFragmentActivity(), session.getExecutor(), callback);
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(text(or(session.getTitle(), settings.getTitle())))
                .setSubtitle(or(session.getSubtitle(), settings.getSubtitle()))
                .setDescription(or(session.getDescription(), settings.getDescription()))
                .setNegativeButtonText(text(or(session.getNegativeButtonText(), settings.getNegativeButtonText())))
                .setConfirmationRequired(session.isConfirmationRequired())
                .build();
        session.getCancellationSignal().setOnCancelListener(prompt::cancelAuthentication);
        prompt.authenticate(info, new BiometricPrompt.CryptoObject(cipher));
    }

    /**
     * The prompt needs a title and a negative button text; an unset one shows as a space.
     */
    public static CharSequence text(CharSequence value) {
        return or(value, " ");
    }

    /**
     * The session's text, or the setting where the session leaves it unset (null or empty).
     */
    public static CharSequence or(CharSequence value, CharSequence setting) {
        return value == null || value.length() == 0 ? setting : value;
    }
}
