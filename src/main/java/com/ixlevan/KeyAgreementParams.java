package com.ixlevan;

/**
 * The crypto an encapsulation session works with.
 */
public interface KeyAgreementParams {
}
