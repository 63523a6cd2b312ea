package com.ixlevan;

/**
 * A key attestation as an attestation record sends it.
 */
public interface AttestationConfig {
    String getPlatform();

    byte[] getAuthData();

    byte[] getCertificate();

    byte[] getSignature();

    String getDeviceId();

    RequestOptions getOptions();
}
