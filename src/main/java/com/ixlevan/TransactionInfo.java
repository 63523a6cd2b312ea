package com.ixlevan;

/**
 * What a transaction record sends of a signed transaction: its session, challenge, nonce, the
 * signature with its key and algorithm, and its context.
 */
public interface TransactionInfo {
    String getSessionId();

    byte[] getChallenge();

    byte[] getNonce();

    byte[] getSignature();

    byte[] getKeyId();

    String getAlgorithm();

    Object getContext();
}
