package com.ixlevan;

import app.network.FragmentSession;

import javax.crypto.Cipher;

/**
 * How a biometric prompt unlocks a cipher; the task runs once the user is authenticated.
 */
public interface CipherStrategy {
    void execute(Cipher cipher, FragmentSession session, ResponseHandler handler, Runnable task);
}
