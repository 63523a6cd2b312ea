package com.ixlevan;

/**
 * What a registration record sends of the device's enrolment: its payload, salt, nonce, tag, label
 * and options.
 */
public interface RegistrationInput {
    String getPayload();

    byte[] getSalt();

    byte[] getNonce();

    byte[] getTag();

    String getLabel();

    RequestOptions getOptions();
}
