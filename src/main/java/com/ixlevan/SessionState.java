/*
 * Ties a method to its device id and the session's store, and makes 32-byte random nonces from the
 * one shared SecureRandom; newNonce and generateNonce give the same result.
 */
package com.ixlevan;

/**
 * A method's per-device data, and the nonces its proofs are made over.
 */
public final class SessionState {
    public static final int NONCE_LENGTH = 32;

    public final SessionSource source;
    public final String deviceId;

    public SessionState(Session session, String deviceId) {
        this.source = new SessionSource(session.getStore());
        this.deviceId = deviceId;
    }

    public static byte[] generateNonce() {
        // Each call fills a new array, so no two callers share nonce bytes.
        byte[] nonce = new byte[NONCE_LENGTH];
        SecureRandomHolder.getInstance().random.nextBytes(nonce);
        return nonce;
    }

    public static byte[] newNonce() {
        return generateNonce();
    }
}
